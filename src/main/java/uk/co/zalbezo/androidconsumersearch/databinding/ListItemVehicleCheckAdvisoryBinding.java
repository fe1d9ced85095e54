/*
 * Gives typed access to the two TextViews of the list_item_vehicle_check_advisory layout under its
 * LinearLayout root. inflate creates the layout and passes the root to bind, which finds the
 * description and then the title by id and builds the binding, or throws a NullPointerException
 * naming the first id it could not find.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ListItemVehicleCheckAdvisoryBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final TextView vehicleCheckAdvisoryDescription;

  @NonNull
  public final TextView vehicleCheckAdvisoryTitle;

  public ListItemVehicleCheckAdvisoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vehicleCheckAdvisoryDescription,
      @NonNull TextView vehicleCheckAdvisoryTitle) {
    this.rootView = rootView;
    this.vehicleCheckAdvisoryDescription = vehicleCheckAdvisoryDescription;
    this.vehicleCheckAdvisoryTitle = vehicleCheckAdvisoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVehicleCheckAdvisoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less form: the root is inflated without layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVehicleCheckAdvisoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be resolved against it; attaching
    // is done separately, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_vehicle_check_advisory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVehicleCheckAdvisoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Both lookups must succeed to reach the return; a break skips it and lands on the throw.
    missingId: {
      id = R.id.vehicleCheckAdvisoryDescription;
      TextView vehicleCheckAdvisoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCheckAdvisoryDescription == null) {
        break missingId;
      }

      // Looked up only once the description is found, so a layout lacking both views reports only
      // vehicleCheckAdvisoryDescription.
      id = R.id.vehicleCheckAdvisoryTitle;
      TextView vehicleCheckAdvisoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCheckAdvisoryTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ListItemVehicleCheckAdvisoryBinding((LinearLayout) rootView,
          vehicleCheckAdvisoryDescription, vehicleCheckAdvisoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
