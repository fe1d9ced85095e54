/*
 * Gives typed access to a card layout made of a CardView root and one button. inflate reads the
 * layout and passes the root to bind. bind throws if the button id is absent and otherwise returns
 * the holder.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.design.views.ATButton;

public final class AccountVehicleCheckSectionBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ATButton accountVehicleCheckButton;

  public AccountVehicleCheckSectionBinding(@NonNull CardView rootView,
      @NonNull ATButton accountVehicleCheckButton) {
    this.rootView = rootView;
    this.accountVehicleCheckButton = accountVehicleCheckButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountVehicleCheckSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountVehicleCheckSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the card itself, which bind needs. A true
    // attachToParent then adds the card to parent, which must be non-null.
    View root = inflater.inflate(R.layout.account_vehicle_check_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountVehicleCheckSectionBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.account_vehicle_check_button;
      // findChildViewById looks below the root only and returns null if no view carries the id.
      ATButton accountVehicleCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (accountVehicleCheckButton == null) {
        break missingId;
      }

      return new AccountVehicleCheckSectionBinding((CardView) rootView,
          accountVehicleCheckButton);
    }
    // Builds the message from the button's resource name, the only id that can be missing here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
