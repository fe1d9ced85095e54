/*
 * Binds the manual-entry footer layout, a LinearLayout root with a single required button, into a
 * small object holding both. inflate hands the inflated root to bind, which throws an exception
 * naming the button's id if it cannot be found.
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
import uk.co.zalbezo.design.views.ATButton;

public final class PartialManualEntryFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATButton thisIsMyVehicle;

  public PartialManualEntryFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ATButton thisIsMyVehicle) {
    this.rootView = rootView;
    this.thisIsMyVehicle = thisIsMyVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialManualEntryFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialManualEntryFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; the parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.partial_manual_entry_footer, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialManualEntryFooterBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its id.
    int id;
    missingId: {
      // With a single lookup, a break can only leave id as R.id.this_is_my_vehicle, so the
      // exception message always names that id.
      id = R.id.this_is_my_vehicle;
      ATButton thisIsMyVehicle = ViewBindings.findChildViewById(rootView, id);
      if (thisIsMyVehicle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout.
      return new PartialManualEntryFooterBinding((LinearLayout) rootView, thisIsMyVehicle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
