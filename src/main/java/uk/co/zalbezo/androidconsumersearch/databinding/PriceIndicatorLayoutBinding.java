/*
 * Binds the price indicator layout, a ConstraintLayout holding price texts, an RRP row, a gauge, a
 * divider and a price indicator text view. inflate creates R.layout.price_indicator_layout and
 * passes the root to bind. bind searches for eight children in order and stores the root itself as
 * priceIndicatorLayout. Every field is required, and the first child not found produces a
 * NullPointerException carrying that child's resource name.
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

public final class PriceIndicatorLayoutBinding implements ViewBinding {
  @NonNull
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

  /**
   * bind sets this to the root cast to ConstraintLayout, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout priceIndicatorLayout;

  @NonNull
  public final PriceIndicatorTextView priceIndicatorTextView;

  public PriceIndicatorLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fpaPrice,
      @NonNull TextView marketValueText, @NonNull TextView newRrpValue,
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
  public static PriceIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce layout parameters here; attaching happens below and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.price_indicator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceIndicatorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first, so a break leaves id naming the missing child, for
    // example priceDivider if the first six were found.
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
      // Typed as plain View, so any view class with this ID is accepted, but the view must still
      // be present.
      View priceDivider = ViewBindings.findChildViewById(rootView, id);
      if (priceDivider == null) {
        break missingId;
      }

      // No lookup is needed for this field because the root itself is used; a root of another type
      // fails this cast with ClassCastException.
      ConstraintLayout priceIndicatorLayout = (ConstraintLayout) rootView;

      id = R.id.priceIndicatorTextView;
      PriceIndicatorTextView priceIndicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceIndicatorTextView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed, so none of the fields in the returned
      // binding is null.
      return new PriceIndicatorLayoutBinding((ConstraintLayout) rootView, fpaPrice, marketValueText,
          newRrpValue, newRrpView, newSaveValue, priceConfidenceIndicator, priceDivider,
          priceIndicatorLayout, priceIndicatorTextView);
    }
    // getResourceName converts the failing numeric ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
