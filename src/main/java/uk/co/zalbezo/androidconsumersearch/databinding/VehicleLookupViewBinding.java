/*
 * Binds a ConstraintLayout-rooted layout holding two ATEditText inputs, found by the
 * vehicleLookupMileageEditText and vehicleLookupRegEditText ids. Both inflate methods create the
 * layout and pass its root to bind, which either resolves both inputs or throws naming the first
 * id it could not find.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.design.views.ATEditText;

public final class VehicleLookupViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ATEditText vehicleLookupMileageEditText;

  @NonNull
  public final ATEditText vehicleLookupRegEditText;

  public VehicleLookupViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ATEditText vehicleLookupMileageEditText,
      @NonNull ATEditText vehicleLookupRegEditText) {
    this.rootView = rootView;
    this.vehicleLookupMileageEditText = vehicleLookupMileageEditText;
    this.vehicleLookupRegEditText = vehicleLookupRegEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleLookupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached, and the caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleLookupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's LayoutParams here, and addView below attaches it.
    // That step needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.vehicle_lookup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleLookupViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The mileage id is checked first, so when both inputs are missing, the exception names
      // vehicleLookupMileageEditText.
      id = R.id.vehicleLookupMileageEditText;
      ATEditText vehicleLookupMileageEditText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLookupMileageEditText == null) {
        break missingId;
      }

      id = R.id.vehicleLookupRegEditText;
      ATEditText vehicleLookupRegEditText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLookupRegEditText == null) {
        break missingId;
      }

      // Reached only once both lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new VehicleLookupViewBinding((ConstraintLayout) rootView,
          vehicleLookupMileageEditText, vehicleLookupRegEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
