/*
 * Binds the part-exchange prices layout, a LinearLayout root holding six text views, into one
 * object with typed final references. inflate inflates the layout and hands the root to bind. Bind
 * resolves each text view by id and passes them, with the root, to the constructor; bind alone
 * serves a view inflated elsewhere. If any required view is absent, bind throws instead of
 * returning a partly filled binding.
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
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class PartialFpaPartExPricesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root for this field, since the child search never
   * examines the root itself.
   */
  @NonNull
  public final LinearLayout fpaPartExPrices;

  @NonNull
  public final ATTextView partExModuleYourVehicle;

  @NonNull
  public final ATTextView partExThisCarPrice;

  @NonNull
  public final ATTextView partExThisVehicleText;

  @NonNull
  public final ATTextView partExYouCouldPayPrice;

  @NonNull
  public final ATTextView partExYourCarPrice;

  @NonNull
  public final ATTextView youCouldPayTitle;

  public PartialFpaPartExPricesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fpaPartExPrices, @NonNull ATTextView partExModuleYourVehicle,
      @NonNull ATTextView partExThisCarPrice, @NonNull ATTextView partExThisVehicleText,
      @NonNull ATTextView partExYouCouldPayPrice, @NonNull ATTextView partExYourCarPrice,
      @NonNull ATTextView youCouldPayTitle) {
    this.rootView = rootView;
    this.fpaPartExPrices = fpaPartExPrices;
    this.partExModuleYourVehicle = partExModuleYourVehicle;
    this.partExThisCarPrice = partExThisCarPrice;
    this.partExThisVehicleText = partExThisVehicleText;
    this.partExYouCouldPayPrice = partExYouCouldPayPrice;
    this.partExYourCarPrice = partExYourCarPrice;
    this.youCouldPayTitle = youCouldPayTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialFpaPartExPricesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialFpaPartExPricesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root itself. The parent, if any,
    // only provides layout params, and attaching happens in the addView below.
    View root = inflater.inflate(R.layout.partial_fpa_part_ex_prices, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialFpaPartExPricesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // The cast comes before any lookup here, so a root that is not a LinearLayout fails with
      // ClassCastException before any id is checked.
      LinearLayout fpaPartExPrices = (LinearLayout) rootView;
      // If this lookup returns null, id still holds R.id.part_ex_module_your_vehicle when the
      // break skips the return, and the message names that id.
      id = R.id.part_ex_module_your_vehicle;
      ATTextView partExModuleYourVehicle = ViewBindings.findChildViewById(rootView, id);
      if (partExModuleYourVehicle == null) {
        break missingId;
      }

      id = R.id.part_ex_this_car_price;
      ATTextView partExThisCarPrice = ViewBindings.findChildViewById(rootView, id);
      if (partExThisCarPrice == null) {
        break missingId;
      }

      id = R.id.part_ex_this_vehicle_text;
      ATTextView partExThisVehicleText = ViewBindings.findChildViewById(rootView, id);
      if (partExThisVehicleText == null) {
        break missingId;
      }

      id = R.id.part_ex_you_could_pay_price;
      ATTextView partExYouCouldPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (partExYouCouldPayPrice == null) {
        break missingId;
      }

      id = R.id.part_ex_your_car_price;
      ATTextView partExYourCarPrice = ViewBindings.findChildViewById(rootView, id);
      if (partExYourCarPrice == null) {
        break missingId;
      }

      id = R.id.you_could_pay_title;
      ATTextView youCouldPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (youCouldPayTitle == null) {
        break missingId;
      }

      // Only reached when all six lookups succeed; the root appears twice, as rootView and as
      // fpaPartExPrices.
      return new PartialFpaPartExPricesBinding((LinearLayout) rootView, fpaPartExPrices,
          partExModuleYourVehicle, partExThisCarPrice, partExThisVehicleText,
          partExYouCouldPayPrice, partExYourCarPrice, youCouldPayTitle);
    }
    // Runs only after a break; getResourceName converts the failing id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
