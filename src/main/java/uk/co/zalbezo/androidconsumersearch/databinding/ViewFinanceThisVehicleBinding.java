/*
 * Binds the finance-this-vehicle layout, whose twenty-two child views are all required, into a
 * parent the caller provides. inflate adds the layout's views straight into that parent and then
 * binds the parent itself, so the parent becomes the root. bind looks up each id in field order
 * and stops at the first one it cannot find, throwing a NullPointerException that names it. Only
 * when every lookup succeeds does bind call the constructor, which just stores the references, so
 * no field of a binding from bind is null.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.design.views.ATButton;

public final class ViewFinanceThisVehicleBinding implements ViewBinding {
  /**
   * The parent given to inflate, or whatever view was passed to bind directly; it is never cast,
   * so any View type works.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView financeThisVehicleDepositTitle;

  @NonNull
  public final TextView financeThisVehicleDepositValue;

  /**
   * The three dividers are held as plain Views, so bind checks only that a view with each id
   * exists, not its type.
   */
  @NonNull
  public final View financeThisVehicleDivider1;

  @NonNull
  public final View financeThisVehicleDivider2;

  @NonNull
  public final View financeThisVehicleDivider3;

  @NonNull
  public final TextView financeThisVehicleEditDisclaimerText;

  /**
   * Typed as a TextView, unlike the get-quote button, which is an ATButton, so only TextView
   * members are reachable here without a cast.
   */
  @NonNull
  public final TextView financeThisVehicleEditQuoteButton;

  @NonNull
  public final ATButton financeThisVehicleGetQuoteButton;

  @NonNull
  public final TextView financeThisVehicleManufacturerContributionTitle;

  @NonNull
  public final TextView financeThisVehicleManufacturerContributionValue;

  @NonNull
  public final TextView financeThisVehicleMileageTitle;

  @NonNull
  public final TextView financeThisVehicleMileageValue;

  @NonNull
  public final TextView financeThisVehicleMonthlyPriceTitle;

  @NonNull
  public final TextView financeThisVehicleMonthlyPriceValue;

  @NonNull
  public final TextView financeThisVehiclePriceTitle;

  @NonNull
  public final TextView financeThisVehiclePriceValue;

  /**
   * The only image among the required views; its type comes from the variable in bind that
   * receives the lookup.
   */
  @NonNull
  public final ContainedImageView financeThisVehicleProviderImage;

  @NonNull
  public final TextView financeThisVehicleTermTitle;

  @NonNull
  public final TextView financeThisVehicleTermValue;

  @NonNull
  public final TextView financeThisVehicleTitle;

  @NonNull
  public final TextView vatPayableUpfrontTitle;

  @NonNull
  public final TextView vatPayableUpfrontValue;

  public ViewFinanceThisVehicleBinding(@NonNull View rootView,
      @NonNull TextView financeThisVehicleDepositTitle,
      @NonNull TextView financeThisVehicleDepositValue,
      @NonNull View financeThisVehicleDivider1, @NonNull View financeThisVehicleDivider2,
      @NonNull View financeThisVehicleDivider3,
      @NonNull TextView financeThisVehicleEditDisclaimerText,
      @NonNull TextView financeThisVehicleEditQuoteButton,
      @NonNull ATButton financeThisVehicleGetQuoteButton,
      @NonNull TextView financeThisVehicleManufacturerContributionTitle,
      @NonNull TextView financeThisVehicleManufacturerContributionValue,
      @NonNull TextView financeThisVehicleMileageTitle,
      @NonNull TextView financeThisVehicleMileageValue,
      @NonNull TextView financeThisVehicleMonthlyPriceTitle,
      @NonNull TextView financeThisVehicleMonthlyPriceValue,
      @NonNull TextView financeThisVehiclePriceTitle,
      @NonNull TextView financeThisVehiclePriceValue,
      @NonNull ContainedImageView financeThisVehicleProviderImage,
      @NonNull TextView financeThisVehicleTermTitle, @NonNull TextView financeThisVehicleTermValue,
      @NonNull TextView financeThisVehicleTitle, @NonNull TextView vatPayableUpfrontTitle,
      @NonNull TextView vatPayableUpfrontValue) {
    this.rootView = rootView;
    this.financeThisVehicleDepositTitle = financeThisVehicleDepositTitle;
    this.financeThisVehicleDepositValue = financeThisVehicleDepositValue;
    this.financeThisVehicleDivider1 = financeThisVehicleDivider1;
    this.financeThisVehicleDivider2 = financeThisVehicleDivider2;
    this.financeThisVehicleDivider3 = financeThisVehicleDivider3;
    this.financeThisVehicleEditDisclaimerText = financeThisVehicleEditDisclaimerText;
    this.financeThisVehicleEditQuoteButton = financeThisVehicleEditQuoteButton;
    this.financeThisVehicleGetQuoteButton = financeThisVehicleGetQuoteButton;
    this.financeThisVehicleManufacturerContributionTitle =
        financeThisVehicleManufacturerContributionTitle;
    this.financeThisVehicleManufacturerContributionValue =
        financeThisVehicleManufacturerContributionValue;
    this.financeThisVehicleMileageTitle = financeThisVehicleMileageTitle;
    this.financeThisVehicleMileageValue = financeThisVehicleMileageValue;
    this.financeThisVehicleMonthlyPriceTitle = financeThisVehicleMonthlyPriceTitle;
    this.financeThisVehicleMonthlyPriceValue = financeThisVehicleMonthlyPriceValue;
    this.financeThisVehiclePriceTitle = financeThisVehiclePriceTitle;
    this.financeThisVehiclePriceValue = financeThisVehiclePriceValue;
    this.financeThisVehicleProviderImage = financeThisVehicleProviderImage;
    this.financeThisVehicleTermTitle = financeThisVehicleTermTitle;
    this.financeThisVehicleTermValue = financeThisVehicleTermValue;
    this.financeThisVehicleTitle = financeThisVehicleTitle;
    this.vatPayableUpfrontTitle = vatPayableUpfrontTitle;
    this.vatPayableUpfrontValue = vatPayableUpfrontValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the inflators that take an attach flag, this one always attaches, so parent is
   * required.
   */
  @NonNull
  public static ViewFinanceThisVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before any inflation work, because the views are later
    // looked up through parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the new views to parent and returns
    // parent, so the result is not needed here.
    inflater.inflate(R.layout.view_finance_this_vehicle, parent);
    // Binds the parent, not a separate inflated root, so getRoot on the result returns the
    // caller's own ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static ViewFinanceThisVehicleBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below takes the same three steps: record the id, search below rootView for it,
    // and break out on null so the code after the block can report id.
    missingId: {
      // Because lookups follow field order, a layout lacking both the deposit title and the
      // upfront VAT value reports financeThisVehicleDepositTitle, the first one tried.
      id = R.id.financeThisVehicleDepositTitle;
      TextView financeThisVehicleDepositTitle = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehicleDepositTitle == null) {
        break missingId;
      }

      id = R.id.financeThisVehicleDepositValue;
      TextView financeThisVehicleDepositValue = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehicleDepositValue == null) {
        break missingId;
      }

      // Fetched as a plain View, so any view type under this id passes the check; the same holds
      // for the next two dividers.
      id = R.id.financeThisVehicleDivider1;
      View financeThisVehicleDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehicleDivider1 == null) {
        break missingId;
      }

      id = R.id.financeThisVehicleDivider2;
      View financeThisVehicleDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehicleDivider2 == null) {
        break missingId;
      }

      id = R.id.financeThisVehicleDivider3;
      View financeThisVehicleDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehicleDivider3 == null) {
        break missingId;
      }

      // Each null check jumps straight out of the labeled block, so views after a missing one are
      // never looked up at all.
      id = R.id.financeThisVehicleEditDisclaimerText;
      TextView financeThisVehicleEditDisclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehicleEditDisclaimerText == null) {
        break missingId;
      }

      id = R.id.financeThisVehicleEditQuoteButton;
      TextView financeThisVehicleEditQuoteButton = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehicleEditQuoteButton == null) {
        break missingId;
      }

      // findChildViewById takes its type from this ATButton variable, so a view of another type
      // under this id fails with ClassCastException rather than the missing-view error.
      id = R.id.financeThisVehicleGetQuoteButton;
      ATButton financeThisVehicleGetQuoteButton = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehicleGetQuoteButton == null) {
        break missingId;
      }

      // Views already found before a failed lookup are dropped; nothing is built until every
      // required view has been found.
      id = R.id.financeThisVehicleManufacturerContributionTitle;
      TextView financeThisVehicleManufacturerContributionTitle = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehicleManufacturerContributionTitle == null) {
        break missingId;
      }

      id = R.id.financeThisVehicleManufacturerContributionValue;
      TextView financeThisVehicleManufacturerContributionValue = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehicleManufacturerContributionValue == null) {
        break missingId;
      }

      id = R.id.financeThisVehicleMileageTitle;
      TextView financeThisVehicleMileageTitle = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehicleMileageTitle == null) {
        break missingId;
      }

      id = R.id.financeThisVehicleMileageValue;
      TextView financeThisVehicleMileageValue = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehicleMileageValue == null) {
        break missingId;
      }

      id = R.id.financeThisVehicleMonthlyPriceTitle;
      TextView financeThisVehicleMonthlyPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehicleMonthlyPriceTitle == null) {
        break missingId;
      }

      id = R.id.financeThisVehicleMonthlyPriceValue;
      TextView financeThisVehicleMonthlyPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehicleMonthlyPriceValue == null) {
        break missingId;
      }

      id = R.id.financeThisVehiclePriceTitle;
      TextView financeThisVehiclePriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehiclePriceTitle == null) {
        break missingId;
      }

      id = R.id.financeThisVehiclePriceValue;
      TextView financeThisVehiclePriceValue = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehiclePriceValue == null) {
        break missingId;
      }

      id = R.id.financeThisVehicleProviderImage;
      // The assignment to ContainedImageView carries the same type check as the button above: a
      // different view type under this id throws ClassCastException here.
      ContainedImageView financeThisVehicleProviderImage = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehicleProviderImage == null) {
        break missingId;
      }

      id = R.id.financeThisVehicleTermTitle;
      TextView financeThisVehicleTermTitle = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehicleTermTitle == null) {
        break missingId;
      }

      id = R.id.financeThisVehicleTermValue;
      TextView financeThisVehicleTermValue = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehicleTermValue == null) {
        break missingId;
      }

      id = R.id.financeThisVehicleTitle;
      TextView financeThisVehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehicleTitle == null) {
        break missingId;
      }

      id = R.id.vatPayableUpfrontTitle;
      TextView vatPayableUpfrontTitle = ViewBindings.findChildViewById(rootView, id);
      if (vatPayableUpfrontTitle == null) {
        break missingId;
      }

      // The last required view; passing this check means all twenty-two were found, so the
      // constructor call below receives no null.
      id = R.id.vatPayableUpfrontValue;
      TextView vatPayableUpfrontValue = ViewBindings.findChildViewById(rootView, id);
      if (vatPayableUpfrontValue == null) {
        break missingId;
      }

      // rootView is passed on uncast, so unlike the LinearLayout-rooted bindings this bind accepts
      // any View as root.
      return new ViewFinanceThisVehicleBinding(rootView, financeThisVehicleDepositTitle,
          financeThisVehicleDepositValue, financeThisVehicleDivider1, financeThisVehicleDivider2,
          financeThisVehicleDivider3, financeThisVehicleEditDisclaimerText,
          financeThisVehicleEditQuoteButton, financeThisVehicleGetQuoteButton,
          financeThisVehicleManufacturerContributionTitle,
          financeThisVehicleManufacturerContributionValue, financeThisVehicleMileageTitle,
          financeThisVehicleMileageValue, financeThisVehicleMonthlyPriceTitle,
          financeThisVehicleMonthlyPriceValue, financeThisVehiclePriceTitle,
          financeThisVehiclePriceValue, financeThisVehicleProviderImage,
          financeThisVehicleTermTitle, financeThisVehicleTermValue, financeThisVehicleTitle,
          vatPayableUpfrontTitle, vatPayableUpfrontValue);
    }
    // id still holds the failed lookup, for example R.id.financeThisVehicleTermValue if that were
    // the first missing view, and getResourceName expands it to
    // package:id/financeThisVehicleTermValue for the message. If the id is unknown to these
    // resources, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
