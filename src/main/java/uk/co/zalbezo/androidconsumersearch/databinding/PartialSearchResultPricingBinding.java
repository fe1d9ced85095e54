/*
 * Holds typed references to the views of the search-result pricing layout so callers can reach
 * them without repeated lookups. Either inflate overload creates
 * R.layout.partial_search_result_pricing and hands the root to bind. bind looks up each child by
 * ID and builds a nested binding for the cash-price section when it is present. It throws a
 * NullPointerException naming the first required ID it cannot find. Three children are optional:
 * when the layout lacks them, their fields are left null instead of causing a failure.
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
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class PartialSearchResultPricingBinding implements ViewBinding {
  /**
   * Declared as plain View, so bind does no cast to any particular layout class on the root.
   */
  public final View rootView;

  @NonNull
  public final ATTextView advertMonthlyPrice;

  @NonNull
  public final LinearLayout advertMonthlyPriceContainer;

  /**
   * Null when the layout has no view with ID cash_price; otherwise a nested binding made by
   * passing that child to PartialSearchResultCashPriceBinding.bind.
   */
  @Nullable
  public final PartialSearchResultCashPriceBinding cashPrice;

  @Nullable
  public final TextView rrpValue;

  @Nullable
  public final LinearLayout rrpView;

  @NonNull
  public final TextView searchResultFinanceExampleLink;

  /**
   * bind passes rootView for this argument too, so in bindings it returns this field is the same
   * object as rootView.
   */
  @NonNull
  public final View searchResultPricesContainer;

  public PartialSearchResultPricingBinding(@NonNull View rootView,
      @NonNull ATTextView advertMonthlyPrice, @NonNull LinearLayout advertMonthlyPriceContainer,
      @Nullable PartialSearchResultCashPriceBinding cashPrice, @Nullable TextView rrpValue,
      @Nullable LinearLayout rrpView, @NonNull TextView searchResultFinanceExampleLink,
      @NonNull View searchResultPricesContainer) {
    this.rootView = rootView;
    this.advertMonthlyPrice = advertMonthlyPrice;
    this.advertMonthlyPriceContainer = advertMonthlyPriceContainer;
    this.cashPrice = cashPrice;
    this.rrpValue = rrpValue;
    this.rrpView = rrpView;
    this.searchResultFinanceExampleLink = searchResultFinanceExampleLink;
    this.searchResultPricesContainer = searchResultPricesContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialSearchResultPricingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialSearchResultPricingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater can use it to build layout
    // parameters for the root without adding it; the root is then added by hand only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.partial_search_result_pricing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialSearchResultPricingBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup stores its ID in id before searching, so a break out of this labelled
    // block leaves id holding the missing ID for the error code after the block.
    missingId: {
      id = R.id.advert_monthly_price;
      ATTextView advertMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (advertMonthlyPrice == null) {
        break missingId;
      }

      id = R.id.advert_monthly_price_container;
      LinearLayout advertMonthlyPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (advertMonthlyPriceContainer == null) {
        break missingId;
      }

      // No break here: when cash_price, rrp_value or rrp_view is absent, the matching binding or
      // view is simply left null.
      View cashPrice = ViewBindings.findChildViewById(rootView, R.id.cash_price);
      PartialSearchResultCashPriceBinding cashPriceBinding = null;
      if (cashPrice != null) {
        cashPriceBinding = PartialSearchResultCashPriceBinding.bind(cashPrice);
      }

      TextView rrpValue = ViewBindings.findChildViewById(rootView, R.id.rrp_value);

      LinearLayout rrpView = ViewBindings.findChildViewById(rootView, R.id.rrp_view);

      id = R.id.search_result_finance_example_link;
      TextView searchResultFinanceExampleLink = ViewBindings.findChildViewById(rootView, id);
      if (searchResultFinanceExampleLink == null) {
        break missingId;
      }

      return new PartialSearchResultPricingBinding(rootView, advertMonthlyPrice,
          advertMonthlyPriceContainer, cashPriceBinding, rrpValue, rrpView,
          searchResultFinanceExampleLink, rootView);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
