/*
 * Binds the list_item_vehicle_check_text_field layout: its ConstraintLayout root, a divider view
 * and two TextViews. inflate builds the layout and passes the root to bind, which looks up the
 * divider, title and optional-status views in that order and throws a NullPointerException naming
 * the first one absent. The vehicleCheckListItemContainer field is not a looked-up child but the
 * root itself, so it and rootView are one object.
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

public final class ListItemVehicleCheckTextFieldBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Same instance as rootView, so a change made through either field affects the one view.
   */
  @NonNull
  public final ConstraintLayout vehicleCheckListItemContainer;

  @NonNull
  public final View vehicleCheckListItemDivider;

  @NonNull
  public final TextView vehicleCheckListItemTitle;

  @NonNull
  public final TextView vehicleCheckListOptionalStatus;

  public ListItemVehicleCheckTextFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout vehicleCheckListItemContainer,
      @NonNull View vehicleCheckListItemDivider, @NonNull TextView vehicleCheckListItemTitle,
      @NonNull TextView vehicleCheckListOptionalStatus) {
    this.rootView = rootView;
    this.vehicleCheckListItemContainer = vehicleCheckListItemContainer;
    this.vehicleCheckListItemDivider = vehicleCheckListItemDivider;
    this.vehicleCheckListItemTitle = vehicleCheckListItemTitle;
    this.vehicleCheckListOptionalStatus = vehicleCheckListOptionalStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVehicleCheckTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVehicleCheckTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the item root itself; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.list_item_vehicle_check_text_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVehicleCheckTextFieldBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The container is the root itself, so it needs no lookup and cannot be missing; the cast
      // throws ClassCastException before any lookup if the root is not a ConstraintLayout.
      ConstraintLayout vehicleCheckListItemContainer = (ConstraintLayout) rootView;

      // From here each id is stored before its lookup so the throw below can name whichever view
      // was missing.
      id = R.id.vehicleCheckListItemDivider;
      View vehicleCheckListItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCheckListItemDivider == null) {
        break missingId;
      }

      id = R.id.vehicleCheckListItemTitle;
      TextView vehicleCheckListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCheckListItemTitle == null) {
        break missingId;
      }

      // Example: with the divider and title present but this view absent, the throw reports
      // R.id.vehicleCheckListOptionalStatus.
      id = R.id.vehicleCheckListOptionalStatus;
      TextView vehicleCheckListOptionalStatus = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCheckListOptionalStatus == null) {
        break missingId;
      }

      return new ListItemVehicleCheckTextFieldBinding((ConstraintLayout) rootView,
          vehicleCheckListItemContainer, vehicleCheckListItemDivider, vehicleCheckListItemTitle,
          vehicleCheckListOptionalStatus);
    }
    // Reached only through a break, when id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
