/*
 * Wraps the vehicle-check tooltip layout, whose root is a single TextView with no children to look
 * up. inflate creates R.layout.partial_vehicle_check_item_tooltip and passes the root to bind.
 * bind casts it once and stores the same TextView as both rootView and tooltip.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;

public final class PartialVehicleCheckItemTooltipBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tooltip;

  public PartialVehicleCheckItemTooltipBinding(@NonNull TextView rootView,
      @NonNull TextView tooltip) {
    this.rootView = rootView;
    this.tooltip = tooltip;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialVehicleCheckItemTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialVehicleCheckItemTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_vehicle_check_item_tooltip, parent, false);
    // addView runs only when attachToParent is true; inflation itself never attaches the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialVehicleCheckItemTooltipBinding bind(@NonNull View rootView) {
    // A null root fails immediately with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The tooltip is the root itself; a root that is not a TextView fails this cast with
    // ClassCastException.
    TextView tooltip = (TextView) rootView;

    return new PartialVehicleCheckItemTooltipBinding((TextView) rootView, tooltip);
  }
}
