/*
 * Holds typed references to the views of the price_indicator_layout_tablet layout, so callers
 * reach its text fields, gauge, divider and text view without repeated lookups. Both inflate
 * overloads build the view tree from the layout resource and pass its root to bind. bind looks up
 * each child by ID in a fixed order and either returns a binding or throws, naming the first ID it
 * could not find. The root must be a ConstraintLayout, because bind casts it both for rootView and
 * for priceIndicatorLayout, so those two fields refer to one object.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.design.views.priceindicator.PriceIndicatorGauge;
import uk.co.zalbezo.design.views.priceindicator.PriceIndicatorTextView;

public final class PriceIndicatorLayoutTabletBinding implements ViewBinding {
  /**
   * Same instance as priceIndicatorLayout; getRoot returns it.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView fpaPrice;

  @NonNull
  public final TextView marketValueText;

  @NonNull
  public final TextView newRrpValue;

  @NonNull
  public final LinearLayout newRrpView;

  @NonNull
  public final TextView newSaveValue;

  @NonNull
  public final PriceIndicatorGauge priceConfidenceIndicator;

  @NonNull
  public final View priceDivider;

  @NonNull
  public final ConstraintLayout priceIndicatorLayout;

  @NonNull
  public final PriceIndicatorTextView priceIndicatorTextView;

  public PriceIndicatorLayoutTabletBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fpaPrice, @NonNull TextView marketValueText, @NonNull TextView newRrpValue,
      @NonNull LinearLayout newRrpView, @NonNull TextView newSaveValue,
      @NonNull PriceIndicatorGauge priceConfidenceIndicator, @NonNull View priceDivider,
      @NonNull ConstraintLayout priceIndicatorLayout,
      @NonNull PriceIndicatorTextView priceIndicatorTextView) {
    this.rootView = rootView;
    this.fpaPrice = fpaPrice;
    this.marketValueText = marketValueText;
    this.newRrpValue = newRrpValue;
    this.newRrpView = newRrpView;
    this.newSaveValue = newSaveValue;
    this.priceConfidenceIndicator = priceConfidenceIndicator;
    this.priceDivider = priceDivider;
    this.priceIndicatorLayout = priceIndicatorLayout;
    this.priceIndicatorTextView = priceIndicatorTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceIndicatorLayoutTabletBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout parameters from a parent and is
    // added nowhere, so the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceIndicatorLayoutTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; the parent is still passed so the root's layout
    // parameters are resolved against it, and the addView below does the attaching. A true
    // attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.price_indicator_layout_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceIndicatorLayoutTabletBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the ID it searched for. Because lookups
    // run in the order written, if both fpaPrice and newRrpValue are absent, the message names
    // fpaPrice.
    missingId: {
      id = R.id.fpaPrice;
      TextView fpaPrice = ViewBindings.findChildViewById(rootView, id);
      if (fpaPrice == null) {
        break missingId;
      }

      id = R.id.marketValueText;
      TextView marketValueText = ViewBindings.findChildViewById(rootView, id);
      if (marketValueText == null) {
        break missingId;
      }

      id = R.id.newRrpValue;
      TextView newRrpValue = ViewBindings.findChildViewById(rootView, id);
      if (newRrpValue == null) {
        break missingId;
      }

      id = R.id.newRrpView;
      LinearLayout newRrpView = ViewBindings.findChildViewById(rootView, id);
      if (newRrpView == null) {
        break missingId;
      }

      id = R.id.newSaveValue;
      TextView newSaveValue = ViewBindings.findChildViewById(rootView, id);
      if (newSaveValue == null) {
        break missingId;
      }

      id = R.id.priceConfidenceIndicator;
      PriceIndicatorGauge priceConfidenceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (priceConfidenceIndicator == null) {
        break missingId;
      }

      id = R.id.priceDivider;
      View priceDivider = ViewBindings.findChildViewById(rootView, id);
      if (priceDivider == null) {
        break missingId;
      }

      // No lookup is done here, because this view is the root itself. A root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-ID error.
      ConstraintLayout priceIndicatorLayout = (ConstraintLayout) rootView;

      id = R.id.priceIndicatorTextView;
      PriceIndicatorTextView priceIndicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceIndicatorTextView == null) {
        break missingId;
      }

      return new PriceIndicatorLayoutTabletBinding((ConstraintLayout) rootView, fpaPrice,
          marketValueText, newRrpValue, newRrpView, newSaveValue, priceConfidenceIndicator,
          priceDivider, priceIndicatorLayout, priceIndicatorTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
