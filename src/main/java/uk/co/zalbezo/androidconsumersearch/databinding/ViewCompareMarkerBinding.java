/*
 * Binds a LinearLayout-rooted layout whose one looked-up child is a TableLayout, so callers reach
 * that table without their own id lookup. bind throws naming the id when the table is absent.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ViewCompareMarkerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TableLayout compareMarkerImagesTable;

  public ViewCompareMarkerBinding(@NonNull LinearLayout rootView,
      @NonNull TableLayout compareMarkerImagesTable) {
    this.rootView = rootView;
    this.compareMarkerImagesTable = compareMarkerImagesTable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCompareMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCompareMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies LayoutParams to the inflater. The attachment step after it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_compare_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCompareMarkerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup there is one way out of the block. A null table breaks to the throw
    // with id equal to R.id.compare_marker_images_table.
    missingId: {
      id = R.id.compare_marker_images_table;
      TableLayout compareMarkerImagesTable = ViewBindings.findChildViewById(rootView, id);
      if (compareMarkerImagesTable == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout, and another root type throws
      // ClassCastException here.
      return new ViewCompareMarkerBinding((LinearLayout) rootView, compareMarkerImagesTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
