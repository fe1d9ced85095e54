/*
 * Wraps the finance vehicle header layout in an object with typed references to its root
 * ConstraintLayout and its price, title, image and monthly-suffix views. Both inflate overloads
 * end in bind, which can also take an already inflated view. bind looks up each child once and
 * fails at the first one it cannot find. All fields are final, so a binding stays tied to the view
 * tree it was built from.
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
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;

public final class FinanceVehicleHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView financeAdPrice;

  @NonNull
  public final TextView financeAdTitle;

  @NonNull
  public final ContainedImageView financeAdvertImage;

  @NonNull
  public final TextView monthlyPriceSuffix;

  public FinanceVehicleHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView financeAdPrice, @NonNull TextView financeAdTitle,
      @NonNull ContainedImageView financeAdvertImage, @NonNull TextView monthlyPriceSuffix) {
    this.rootView = rootView;
    this.financeAdPrice = financeAdPrice;
    this.financeAdTitle = financeAdTitle;
    this.financeAdvertImage = financeAdvertImage;
    this.monthlyPriceSuffix = monthlyPriceSuffix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceVehicleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceVehicleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. Attaching happens through the explicit addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.finance_vehicle_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceVehicleHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.financeAdPrice;
      TextView financeAdPrice = ViewBindings.findChildViewById(rootView, id);
      if (financeAdPrice == null) {
        break missingId;
      }

      id = R.id.finance_ad_title;
      TextView financeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (financeAdTitle == null) {
        break missingId;
      }

      id = R.id.financeAdvertImage;
      ContainedImageView financeAdvertImage = ViewBindings.findChildViewById(rootView, id);
      if (financeAdvertImage == null) {
        break missingId;
      }

      id = R.id.monthlyPriceSuffix;
      TextView monthlyPriceSuffix = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPriceSuffix == null) {
        break missingId;
      }

      // The root is cast here, so a view that is not a ConstraintLayout fails with a
      // ClassCastException even when every child is present.
      return new FinanceVehicleHeaderBinding((ConstraintLayout) rootView, financeAdPrice,
          financeAdTitle, financeAdvertImage, monthlyPriceSuffix);
    }
    // Only reached after a break, when id still holds the first lookup that failed.
    // getResourceName turns it into a package:type/entry name, so a missing title gives a message
    // ending in "id/finance_ad_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
