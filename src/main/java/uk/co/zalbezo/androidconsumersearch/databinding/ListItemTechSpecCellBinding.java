/*
 * Binds a technical specification cell with a ConstraintLayout root and three text views:
 * disclaimer, title and value. inflate builds the tree and passes it to bind. bind looks up the
 * three text views by ID and reuses the root itself as the layout field. A missing text view ends
 * in a NullPointerException that names its resource.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ListItemTechSpecCellBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView techSpecsItemDisclaimer;

  /**
   * This field is the same object as rootView, because bind casts the root rather than searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout techSpecsItemLayout;

  @NonNull
  public final TextView techSpecsItemTitle;

  @NonNull
  public final TextView techSpecsItemValue;

  public ListItemTechSpecCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView techSpecsItemDisclaimer, @NonNull ConstraintLayout techSpecsItemLayout,
      @NonNull TextView techSpecsItemTitle, @NonNull TextView techSpecsItemValue) {
    this.rootView = rootView;
    this.techSpecsItemDisclaimer = techSpecsItemDisclaimer;
    this.techSpecsItemLayout = techSpecsItemLayout;
    this.techSpecsItemTitle = techSpecsItemTitle;
    this.techSpecsItemValue = techSpecsItemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTechSpecCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTechSpecCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only through the addView call that follows, so
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.list_item_tech_spec_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTechSpecCellBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Only the three text views can be missing; the layout field takes no lookup and no id update.
    missingId: {
      id = R.id.techSpecsItemDisclaimer;
      TextView techSpecsItemDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (techSpecsItemDisclaimer == null) {
        break missingId;
      }

      // This cast runs after the disclaimer lookup, so a root that is not a ConstraintLayout but
      // does contain the disclaimer throws ClassCastException here.
      ConstraintLayout techSpecsItemLayout = (ConstraintLayout) rootView;

      id = R.id.techSpecsItemTitle;
      TextView techSpecsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (techSpecsItemTitle == null) {
        break missingId;
      }

      id = R.id.techSpecsItemValue;
      TextView techSpecsItemValue = ViewBindings.findChildViewById(rootView, id);
      if (techSpecsItemValue == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as techSpecsItemLayout, so both fields
      // point at one view.
      return new ListItemTechSpecCellBinding((ConstraintLayout) rootView,
          techSpecsItemDisclaimer, techSpecsItemLayout, techSpecsItemTitle, techSpecsItemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
