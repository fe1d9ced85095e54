/*
 * Binds the compare container layout, whose LinearLayout root holds a GridView for the compare
 * list. bind requires only the grid; the root itself fills both rootView and comparePanel, so
 * those two fields always refer to the same view.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class PartialCompareContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GridView compareList;

  /**
   * Always the same object as rootView; changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout comparePanel;

  public PartialCompareContainerBinding(@NonNull LinearLayout rootView,
      @NonNull GridView compareList, @NonNull LinearLayout comparePanel) {
    this.rootView = rootView;
    this.compareList = compareList;
    this.comparePanel = comparePanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialCompareContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialCompareContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_compare_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialCompareContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.compareList;
      // If the grid is absent, the block exits with id still set to it, the only id that can
      // appear in the thrown message.
      GridView compareList = ViewBindings.findChildViewById(rootView, id);
      if (compareList == null) {
        break missingId;
      }

      // The root layout doubles as the compare panel.
      LinearLayout comparePanel = (LinearLayout) rootView;

      // Both casts require a LinearLayout root; any other root type throws ClassCastException
      // before a binding is made.
      return new PartialCompareContainerBinding((LinearLayout) rootView, compareList,
          comparePanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
