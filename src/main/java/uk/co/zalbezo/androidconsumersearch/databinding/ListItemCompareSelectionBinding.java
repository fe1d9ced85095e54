/*
 * Binds the list_item_compare_selection layout, whose LinearLayout root must contain one
 * ContainedImageView with the id compare_image. inflate creates the tree and passes the root to
 * bind. bind finds the image and returns the binding, or throws naming the view if it is absent.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;

public final class ListItemCompareSelectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ContainedImageView compareImage;

  public ListItemCompareSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ContainedImageView compareImage) {
    this.rootView = rootView;
    this.compareImage = compareImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCompareSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCompareSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built with the parent's layout params but is not attached here. The addView
    // below attaches it and needs a non-null parent when asked to.
    View root = inflater.inflate(R.layout.list_item_compare_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCompareSelectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // There is a single lookup, but the same labelled-block form is used, so the throw below reads
    // the id of the view that was not found.
    missingId: {
      id = R.id.compare_image;
      ContainedImageView compareImage = ViewBindings.findChildViewById(rootView, id);
      if (compareImage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ListItemCompareSelectionBinding((LinearLayout) rootView, compareImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
