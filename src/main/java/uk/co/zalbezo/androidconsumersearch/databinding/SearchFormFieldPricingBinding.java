/*
 * Gives typed access to every view in the search_form_field_pricing layout, so callers do not have
 * to look views up themselves. A caller either calls inflate, which builds
 * R.layout.search_form_field_pricing and passes its root to bind, or calls bind directly on a view
 * tree it already holds. bind looks up 24 child IDs in a fixed order and passes them all to the
 * constructor, so a binding exists only when every one of them was found. The first lookup that
 * returns null stops binding with a NullPointerException naming that ID. The root is cast to
 * LinearLayout without a check.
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
import uk.co.zalbezo.androidconsumersearch.ui.widget.buttons.ATToggleButton;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

/**
 * Every field is final and is set only by the constructor, so a binding keeps the same view
 * references from creation onward.
 */
public final class SearchFormFieldPricingBinding implements ViewBinding {
  /**
   * The view that bind was given, cast rather than found by ID; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The deposit, mileage and term groups each hold a container with a name view and an
   * option-value view, and bind looks up each group's three views one after another.
   */
  @NonNull
  public final LinearLayout financeDepositContainer;

  @NonNull
  public final ATTextView financeDepositName;

  @NonNull
  public final ATTextView financeDepositOptionValue;

  @NonNull
  public final LinearLayout financeMileageContainer;

  @NonNull
  public final ATTextView financeMileageName;

  @NonNull
  public final ATTextView financeMileageOptionValue;

  /**
   * A single panel layout that bind checks between the mileage group and the term group.
   */
  @NonNull
  public final LinearLayout financeOptionsPanel;

  @NonNull
  public final LinearLayout financeTermContainer;

  @NonNull
  public final ATTextView financeTermName;

  @NonNull
  public final ATTextView financeTermOptionValue;

  /**
   * The max and min price groups have the same three-part shape as the finance groups, but here
   * the name view comes before its container.
   */
  @NonNull
  public final ATTextView maxPriceName;

  @NonNull
  public final LinearLayout maxPriceOptionContainer;

  @NonNull
  public final ATTextView maxPriceOptionValue;

  @NonNull
  public final ATTextView minPriceName;

  @NonNull
  public final LinearLayout minPriceOptionContainer;

  @NonNull
  public final ATTextView minPriceOptionValue;

  /**
   * The five pricing_* layouts are looked up after both price groups, and then the toggle, the
   * examples text and showPriceAs follow.
   */
  @NonNull
  public final LinearLayout pricingDeposit;

  @NonNull
  public final LinearLayout pricingMaxPrice;

  @NonNull
  public final LinearLayout pricingMileage;

  @NonNull
  public final LinearLayout pricingMinPrice;

  @NonNull
  public final LinearLayout pricingTerm;

  @NonNull
  public final ATToggleButton pricingToggle;

  @NonNull
  public final ATTextView searchFormPricingFinanceExamplesText;

  @NonNull
  public final ATTextView showPriceAs;

  public SearchFormFieldPricingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout financeDepositContainer, @NonNull ATTextView financeDepositName,
      @NonNull ATTextView financeDepositOptionValue, @NonNull LinearLayout financeMileageContainer,
      @NonNull ATTextView financeMileageName, @NonNull ATTextView financeMileageOptionValue,
      @NonNull LinearLayout financeOptionsPanel, @NonNull LinearLayout financeTermContainer,
      @NonNull ATTextView financeTermName, @NonNull ATTextView financeTermOptionValue,
      @NonNull ATTextView maxPriceName, @NonNull LinearLayout maxPriceOptionContainer,
      @NonNull ATTextView maxPriceOptionValue, @NonNull ATTextView minPriceName,
      @NonNull LinearLayout minPriceOptionContainer, @NonNull ATTextView minPriceOptionValue,
      @NonNull LinearLayout pricingDeposit, @NonNull LinearLayout pricingMaxPrice,
      @NonNull LinearLayout pricingMileage, @NonNull LinearLayout pricingMinPrice,
      @NonNull LinearLayout pricingTerm, @NonNull ATToggleButton pricingToggle,
      @NonNull ATTextView searchFormPricingFinanceExamplesText, @NonNull ATTextView showPriceAs) {
    this.rootView = rootView;
    this.financeDepositContainer = financeDepositContainer;
    this.financeDepositName = financeDepositName;
    this.financeDepositOptionValue = financeDepositOptionValue;
    this.financeMileageContainer = financeMileageContainer;
    this.financeMileageName = financeMileageName;
    this.financeMileageOptionValue = financeMileageOptionValue;
    this.financeOptionsPanel = financeOptionsPanel;
    this.financeTermContainer = financeTermContainer;
    this.financeTermName = financeTermName;
    this.financeTermOptionValue = financeTermOptionValue;
    this.maxPriceName = maxPriceName;
    this.maxPriceOptionContainer = maxPriceOptionContainer;
    this.maxPriceOptionValue = maxPriceOptionValue;
    this.minPriceName = minPriceName;
    this.minPriceOptionContainer = minPriceOptionContainer;
    this.minPriceOptionValue = minPriceOptionValue;
    this.pricingDeposit = pricingDeposit;
    this.pricingMaxPrice = pricingMaxPrice;
    this.pricingMileage = pricingMileage;
    this.pricingMinPrice = pricingMinPrice;
    this.pricingTerm = pricingTerm;
    this.pricingToggle = pricingToggle;
    this.searchFormPricingFinanceExamplesText = searchFormPricingFinanceExamplesText;
    this.showPriceAs = showPriceAs;
  }

  /**
   * Meets the ViewBinding contract while returning the concrete LinearLayout type, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root has no parent and the caller
   * must add it to a hierarchy.
   */
  @NonNull
  public static SearchFormFieldPricingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFormFieldPricingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so parent only supplies layout params here; any
    // attaching is done by hand on the next line.
    View root = inflater.inflate(R.layout.search_form_field_pricing, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView on a null parent
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a child ID is missing the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any View, but the final cast needs a LinearLayout root, so a root of another type
   * throws ClassCastException only after all 24 children were found.
   */
  @NonNull
  public static SearchFormFieldPricingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the first view that was
    // not found.
    int id;
    // A break out of this labeled block is the only way to reach the throw below, because the path
    // where every view is found returns from inside it. Example: if finance_term_name is absent,
    // the first eight lookups succeed, id becomes R.id.finance_term_name, its lookup returns null,
    // and the message names that ID.
    missingId: {
      id = R.id.finance_deposit_container;
      LinearLayout financeDepositContainer = ViewBindings.findChildViewById(rootView, R.id.finance_deposit_container);
      if (financeDepositContainer == null) {
        break missingId;
      }

      id = R.id.finance_deposit_name;
      ATTextView financeDepositName = ViewBindings.findChildViewById(rootView, R.id.finance_deposit_name);
      if (financeDepositName == null) {
        break missingId;
      }

      id = R.id.finance_deposit_option_value;
      ATTextView financeDepositOptionValue = ViewBindings.findChildViewById(rootView, R.id.finance_deposit_option_value);
      if (financeDepositOptionValue == null) {
        break missingId;
      }

      id = R.id.finance_mileage_container;
      LinearLayout financeMileageContainer = ViewBindings.findChildViewById(rootView, R.id.finance_mileage_container);
      if (financeMileageContainer == null) {
        break missingId;
      }

      id = R.id.finance_mileage_name;
      ATTextView financeMileageName = ViewBindings.findChildViewById(rootView, R.id.finance_mileage_name);
      if (financeMileageName == null) {
        break missingId;
      }

      id = R.id.finance_mileage_option_value;
      ATTextView financeMileageOptionValue = ViewBindings.findChildViewById(rootView, R.id.finance_mileage_option_value);
      if (financeMileageOptionValue == null) {
        break missingId;
      }

      id = R.id.finance_options_panel;
      LinearLayout financeOptionsPanel = ViewBindings.findChildViewById(rootView, R.id.finance_options_panel);
      if (financeOptionsPanel == null) {
        break missingId;
      }

      id = R.id.finance_term_container;
      LinearLayout financeTermContainer = ViewBindings.findChildViewById(rootView, R.id.finance_term_container);
      if (financeTermContainer == null) {
        break missingId;
      }

      id = R.id.finance_term_name;
      ATTextView financeTermName = ViewBindings.findChildViewById(rootView, R.id.finance_term_name);
      if (financeTermName == null) {
        break missingId;
      }

      id = R.id.finance_term_option_value;
      ATTextView financeTermOptionValue = ViewBindings.findChildViewById(rootView, R.id.finance_term_option_value);
      if (financeTermOptionValue == null) {
        break missingId;
      }

      id = R.id.max_price_name;
      ATTextView maxPriceName = ViewBindings.findChildViewById(rootView, R.id.max_price_name);
      if (maxPriceName == null) {
        break missingId;
      }

      id = R.id.max_price_option_container;
      LinearLayout maxPriceOptionContainer = ViewBindings.findChildViewById(rootView, R.id.max_price_option_container);
      if (maxPriceOptionContainer == null) {
        break missingId;
      }

      id = R.id.max_price_option_value;
      ATTextView maxPriceOptionValue = ViewBindings.findChildViewById(rootView, R.id.max_price_option_value);
      if (maxPriceOptionValue == null) {
        break missingId;
      }

      id = R.id.min_price_name;
      ATTextView minPriceName = ViewBindings.findChildViewById(rootView, R.id.min_price_name);
      if (minPriceName == null) {
        break missingId;
      }

      id = R.id.min_price_option_container;
      LinearLayout minPriceOptionContainer = ViewBindings.findChildViewById(rootView, R.id.min_price_option_container);
      if (minPriceOptionContainer == null) {
        break missingId;
      }

      id = R.id.min_price_option_value;
      ATTextView minPriceOptionValue = ViewBindings.findChildViewById(rootView, R.id.min_price_option_value);
      if (minPriceOptionValue == null) {
        break missingId;
      }

      // The order of lookups only decides which ID is reported when several views are missing,
      // because binding stops at the first one.
      id = R.id.pricing_deposit;
      LinearLayout pricingDeposit = ViewBindings.findChildViewById(rootView, R.id.pricing_deposit);
      if (pricingDeposit == null) {
        break missingId;
      }

      id = R.id.pricing_max_price;
      LinearLayout pricingMaxPrice = ViewBindings.findChildViewById(rootView, R.id.pricing_max_price);
      if (pricingMaxPrice == null) {
        break missingId;
      }

      id = R.id.pricing_mileage;
      LinearLayout pricingMileage = ViewBindings.findChildViewById(rootView, R.id.pricing_mileage);
      if (pricingMileage == null) {
        break missingId;
      }

      id = R.id.pricing_min_price;
      LinearLayout pricingMinPrice = ViewBindings.findChildViewById(rootView, R.id.pricing_min_price);
      if (pricingMinPrice == null) {
        break missingId;
      }

      id = R.id.pricing_term;
      LinearLayout pricingTerm = ViewBindings.findChildViewById(rootView, R.id.pricing_term);
      if (pricingTerm == null) {
        break missingId;
      }

      // findChildViewById is generic and casts to the declared type, so a view with this ID that
      // is not an ATToggleButton fails with ClassCastException here and not with a null.
      id = R.id.pricing_toggle;
      ATToggleButton pricingToggle = ViewBindings.findChildViewById(rootView, R.id.pricing_toggle);
      if (pricingToggle == null) {
        break missingId;
      }

      id = R.id.search_form_pricing_finance_examples_text;
      ATTextView searchFormPricingFinanceExamplesText = ViewBindings.findChildViewById(rootView,
          R.id.search_form_pricing_finance_examples_text);
      if (searchFormPricingFinanceExamplesText == null) {
        break missingId;
      }

      id = R.id.show_price_as;
      ATTextView showPriceAs = ViewBindings.findChildViewById(rootView, R.id.show_price_as);
      if (showPriceAs == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null values.
      return new SearchFormFieldPricingBinding((LinearLayout) rootView, financeDepositContainer,
          financeDepositName, financeDepositOptionValue, financeMileageContainer,
          financeMileageName, financeMileageOptionValue, financeOptionsPanel, financeTermContainer,
          financeTermName, financeTermOptionValue, maxPriceName, maxPriceOptionContainer,
          maxPriceOptionValue, minPriceName, minPriceOptionContainer, minPriceOptionValue,
          pricingDeposit, pricingMaxPrice, pricingMileage, pricingMinPrice, pricingTerm,
          pricingToggle, searchFormPricingFinanceExamplesText, showPriceAs);
    }
    // Runs only after a break. getResourceName turns the numeric id into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception and never as a null return, so inflate and bind
    // each either return a complete binding or throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
