/*
 * Binds the vehicle check panel layout: a ConstraintLayout root with two icons, a divider, a
 * title, a status label and value, and an additional message, all of which must be present. bind
 * looks the seven views up in a fixed order and stops at the first one missing, throwing with that
 * view's resource name. Only when all seven are found does it cast the root and build the
 * instance. Both inflate overloads end in that same check.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ViewVehicleCheckPanelBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return that type instead of a plain View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView vehicleCheckActionIcon;

  @NonNull
  public final TextView vehicleCheckAdditionalMessage;

  @NonNull
  public final View vehicleCheckDivider;

  @NonNull
  public final ImageView vehicleCheckIcon;

  @NonNull
  public final TextView vehicleCheckStatusLabel;

  @NonNull
  public final TextView vehicleCheckStatusValue;

  @NonNull
  public final TextView vehicleCheckTitle;

  /**
   * Stores the views as given without checks; the non-null guarantee rests on bind passing only
   * views it found.
   */
  public ViewVehicleCheckPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView vehicleCheckActionIcon,
      @NonNull TextView vehicleCheckAdditionalMessage, @NonNull View vehicleCheckDivider,
      @NonNull ImageView vehicleCheckIcon, @NonNull TextView vehicleCheckStatusLabel,
      @NonNull TextView vehicleCheckStatusValue, @NonNull TextView vehicleCheckTitle) {
    this.rootView = rootView;
    this.vehicleCheckActionIcon = vehicleCheckActionIcon;
    this.vehicleCheckAdditionalMessage = vehicleCheckAdditionalMessage;
    this.vehicleCheckDivider = vehicleCheckDivider;
    this.vehicleCheckIcon = vehicleCheckIcon;
    this.vehicleCheckStatusLabel = vehicleCheckStatusLabel;
    this.vehicleCheckStatusValue = vehicleCheckStatusValue;
    this.vehicleCheckTitle = vehicleCheckTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVehicleCheckPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVehicleCheckPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false with a parent lets the inflater derive layout params from parent without
    // adding the view. addView is then called on parent, so parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_vehicle_check_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVehicleCheckPanelBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view ends the block. For example, if both the divider and the title are
    // missing, the message names the divider, because it is checked third and the title last.
    missingId: {
      id = R.id.vehicleCheckActionIcon;
      ImageView vehicleCheckActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCheckActionIcon == null) {
        break missingId;
      }

      id = R.id.vehicleCheckAdditionalMessage;
      TextView vehicleCheckAdditionalMessage = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCheckAdditionalMessage == null) {
        break missingId;
      }

      id = R.id.vehicleCheckDivider;
      View vehicleCheckDivider = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCheckDivider == null) {
        break missingId;
      }

      id = R.id.vehicleCheckIcon;
      ImageView vehicleCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCheckIcon == null) {
        break missingId;
      }

      id = R.id.vehicleCheckStatusLabel;
      TextView vehicleCheckStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCheckStatusLabel == null) {
        break missingId;
      }

      id = R.id.vehicleCheckStatusValue;
      TextView vehicleCheckStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCheckStatusValue == null) {
        break missingId;
      }

      id = R.id.vehicleCheckTitle;
      TextView vehicleCheckTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCheckTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException, after all
      // children were found.
      return new ViewVehicleCheckPanelBinding((ConstraintLayout) rootView, vehicleCheckActionIcon,
          vehicleCheckAdditionalMessage, vehicleCheckDivider, vehicleCheckIcon,
          vehicleCheckStatusLabel, vehicleCheckStatusValue, vehicleCheckTitle);
    }
    // Every lookup first assigns id, so id still holds the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
