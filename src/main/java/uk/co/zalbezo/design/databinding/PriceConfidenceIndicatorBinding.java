/*
 * Inflates or binds the price_confidence_indicator layout, a ConstraintLayout holding a gauge
 * image and a needle image. Both inflate overloads funnel into bind, which finds the gauge first,
 * then the needle, and casts the root.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.design.R;

public final class PriceConfidenceIndicatorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView priceIndicatorGauge;

  @NonNull
  public final ImageView priceIndicatorNeedle;

  public PriceConfidenceIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView priceIndicatorGauge, @NonNull ImageView priceIndicatorNeedle) {
    this.rootView = rootView;
    this.priceIndicatorGauge = priceIndicatorGauge;
    this.priceIndicatorNeedle = priceIndicatorNeedle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceConfidenceIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceConfidenceIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies its layout params while keeping the
    // inflated root as the result.
    View root = inflater.inflate(R.layout.price_confidence_indicator, parent, false);
    // A null parent with a true flag throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceConfidenceIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // If the gauge is missing the needle is never looked up, so only the gauge's id appears in the
    // error.
    missingId: {
      id = R.id.priceIndicatorGauge;
      ImageView priceIndicatorGauge = ViewBindings.findChildViewById(rootView, id);
      if (priceIndicatorGauge == null) {
        break missingId;
      }

      id = R.id.priceIndicatorNeedle;
      ImageView priceIndicatorNeedle = ViewBindings.findChildViewById(rootView, id);
      if (priceIndicatorNeedle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new PriceConfidenceIndicatorBinding((ConstraintLayout) rootView, priceIndicatorGauge,
          priceIndicatorNeedle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
