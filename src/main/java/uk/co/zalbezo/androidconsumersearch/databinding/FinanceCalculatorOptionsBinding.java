/*
 * Gives typed access to every view of the finance_calculator_options layout, so callers reach each
 * one through a field instead of looking it up. inflate builds the view tree from that layout,
 * optionally adds it to a parent, and always hands the layout's own root to bind. bind looks up
 * each required child by id in a fixed order and wraps the two included sub-layouts in their own
 * binding classes. It then either returns an instance with every field set or throws, naming the
 * first id it could not find. All fields are final and set once in the constructor, so an instance
 * never changes after bind returns it.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.buttons.ATToggleButton;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATRequestEditText;

/**
 * Instances are normally obtained from inflate or bind, which guarantee that every field refers to
 * a view inside the same tree rooted at rootView.
 */
public final class FinanceCalculatorOptionsBinding implements ViewBinding {
  /**
   * Top of the bound tree and the value getRoot returns; bind casts the passed view to
   * ConstraintLayout, so the layout's root element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View annualMileageDivider;

  @NonNull
  public final View cashDepositDivider;

  @NonNull
  public final TextInputLayout cashDepositInputLayout;

  @NonNull
  public final TextView cashDepositText;

  @NonNull
  public final ATRequestEditText cashDepositValue;

  @NonNull
  public final ImageView financeExplainedArrow;

  @NonNull
  public final View financeHeaderDivider;

  @NonNull
  public final ATToggleButton financeToggle;

  @NonNull
  public final TextView financeType;

  @NonNull
  public final ConstraintLayout financeTypeContainer;

  @NonNull
  public final View financeTypeDivider;

  @NonNull
  public final TextView financeTypesExplained;

  @NonNull
  public final ConstraintLayout financeTypesExplainedContainer;

  /**
   * A nested binding rather than a view: the header's own views are reached through this object's
   * fields, all looked up under the included layout's root.
   */
  @NonNull
  public final FinanceVehicleHeaderBinding financeVehicleHeader;

  @NonNull
  public final TextView idLikeToRepayOverText;

  @NonNull
  public final TextView mileageValue;

  @NonNull
  public final TextView myAnnualMileageText;

  @NonNull
  public final View repExampleDivider;

  @NonNull
  public final View repaymentDivider;

  @NonNull
  public final TextView repaymentValue;

  /**
   * Nested binding for the included representative example title, built the same way as
   * financeVehicleHeader.
   */
  @NonNull
  public final RepresentativeExampleTitleBinding representativeExampleTitle;

  @NonNull
  public final TextView singleFinanceTypeText;

  public FinanceCalculatorOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View annualMileageDivider, @NonNull View cashDepositDivider,
      @NonNull TextInputLayout cashDepositInputLayout, @NonNull TextView cashDepositText,
      @NonNull ATRequestEditText cashDepositValue, @NonNull ImageView financeExplainedArrow,
      @NonNull View financeHeaderDivider, @NonNull ATToggleButton financeToggle,
      @NonNull TextView financeType, @NonNull ConstraintLayout financeTypeContainer,
      @NonNull View financeTypeDivider, @NonNull TextView financeTypesExplained,
      @NonNull ConstraintLayout financeTypesExplainedContainer,
      @NonNull FinanceVehicleHeaderBinding financeVehicleHeader,
      @NonNull TextView idLikeToRepayOverText, @NonNull TextView mileageValue,
      @NonNull TextView myAnnualMileageText, @NonNull View repExampleDivider,
      @NonNull View repaymentDivider, @NonNull TextView repaymentValue,
      @NonNull RepresentativeExampleTitleBinding representativeExampleTitle,
      @NonNull TextView singleFinanceTypeText) {
    this.rootView = rootView;
    this.annualMileageDivider = annualMileageDivider;
    this.cashDepositDivider = cashDepositDivider;
    this.cashDepositInputLayout = cashDepositInputLayout;
    this.cashDepositText = cashDepositText;
    this.cashDepositValue = cashDepositValue;
    this.financeExplainedArrow = financeExplainedArrow;
    this.financeHeaderDivider = financeHeaderDivider;
    this.financeToggle = financeToggle;
    this.financeType = financeType;
    this.financeTypeContainer = financeTypeContainer;
    this.financeTypeDivider = financeTypeDivider;
    this.financeTypesExplained = financeTypesExplained;
    this.financeTypesExplainedContainer = financeTypesExplainedContainer;
    this.financeVehicleHeader = financeVehicleHeader;
    this.idLikeToRepayOverText = idLikeToRepayOverText;
    this.mileageValue = mileageValue;
    this.myAnnualMileageText = myAnnualMileageText;
    this.repExampleDivider = repExampleDivider;
    this.repaymentDivider = repaymentDivider;
    this.repaymentValue = repaymentValue;
    this.representativeExampleTitle = representativeExampleTitle;
    this.singleFinanceTypeText = singleFinanceTypeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceCalculatorOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout attributes have no container to build LayoutParams from, so
    // the caller must set them when it later adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceCalculatorOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false still lets the inflater build LayoutParams for
    // that parent. It also makes inflate return the layout's root rather than the parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.finance_calculator_options, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceCalculatorOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding that view's id.
    // This skips the return and falls through to the throw below.
    missingId: {
      id = R.id.annualMileageDivider;
      // findChildViewById searches the children of rootView and their descendants, so the root
      // itself is never matched here.
      View annualMileageDivider = ViewBindings.findChildViewById(rootView, id);
      if (annualMileageDivider == null) {
        break missingId;
      }

      id = R.id.cashDepositDivider;
      View cashDepositDivider = ViewBindings.findChildViewById(rootView, id);
      if (cashDepositDivider == null) {
        break missingId;
      }

      id = R.id.cashDepositInputLayout;
      // The lookup's generic return type is cast on assignment, so a view with this id but of
      // another class causes a ClassCastException here rather than the missing-view error.
      TextInputLayout cashDepositInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cashDepositInputLayout == null) {
        break missingId;
      }

      id = R.id.cashDepositText;
      TextView cashDepositText = ViewBindings.findChildViewById(rootView, id);
      if (cashDepositText == null) {
        break missingId;
      }

      id = R.id.cashDepositValue;
      ATRequestEditText cashDepositValue = ViewBindings.findChildViewById(rootView, id);
      if (cashDepositValue == null) {
        break missingId;
      }

      id = R.id.financeExplainedArrow;
      ImageView financeExplainedArrow = ViewBindings.findChildViewById(rootView, id);
      if (financeExplainedArrow == null) {
        break missingId;
      }

      id = R.id.financeHeaderDivider;
      View financeHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (financeHeaderDivider == null) {
        break missingId;
      }

      id = R.id.financeToggle;
      ATToggleButton financeToggle = ViewBindings.findChildViewById(rootView, id);
      if (financeToggle == null) {
        break missingId;
      }

      id = R.id.financeType;
      TextView financeType = ViewBindings.findChildViewById(rootView, id);
      if (financeType == null) {
        break missingId;
      }

      id = R.id.financeTypeContainer;
      ConstraintLayout financeTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (financeTypeContainer == null) {
        break missingId;
      }

      id = R.id.financeTypeDivider;
      View financeTypeDivider = ViewBindings.findChildViewById(rootView, id);
      if (financeTypeDivider == null) {
        break missingId;
      }

      id = R.id.financeTypesExplained;
      TextView financeTypesExplained = ViewBindings.findChildViewById(rootView, id);
      if (financeTypesExplained == null) {
        break missingId;
      }

      id = R.id.financeTypesExplainedContainer;
      ConstraintLayout financeTypesExplainedContainer = ViewBindings.findChildViewById(rootView, id);
      if (financeTypesExplainedContainer == null) {
        break missingId;
      }

      id = R.id.financeVehicleHeader;
      View financeVehicleHeader = ViewBindings.findChildViewById(rootView, id);
      if (financeVehicleHeader == null) {
        break missingId;
      }
      // The view found under this id becomes the root of FinanceVehicleHeaderBinding, so an
      // include with this id must be present for the header's fields to be bound.
      FinanceVehicleHeaderBinding binding_financeVehicleHeader = FinanceVehicleHeaderBinding.bind(financeVehicleHeader);

      id = R.id.idLikeToRepayOverText;
      TextView idLikeToRepayOverText = ViewBindings.findChildViewById(rootView, id);
      if (idLikeToRepayOverText == null) {
        break missingId;
      }

      id = R.id.mileageValue;
      TextView mileageValue = ViewBindings.findChildViewById(rootView, id);
      if (mileageValue == null) {
        break missingId;
      }

      id = R.id.myAnnualMileageText;
      TextView myAnnualMileageText = ViewBindings.findChildViewById(rootView, id);
      if (myAnnualMileageText == null) {
        break missingId;
      }

      id = R.id.repExampleDivider;
      View repExampleDivider = ViewBindings.findChildViewById(rootView, id);
      if (repExampleDivider == null) {
        break missingId;
      }

      id = R.id.repaymentDivider;
      View repaymentDivider = ViewBindings.findChildViewById(rootView, id);
      if (repaymentDivider == null) {
        break missingId;
      }

      id = R.id.repaymentValue;
      TextView repaymentValue = ViewBindings.findChildViewById(rootView, id);
      if (repaymentValue == null) {
        break missingId;
      }

      id = R.id.representativeExampleTitle;
      View representativeExampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (representativeExampleTitle == null) {
        break missingId;
      }
      // Built only after the title view was found, exactly as for the vehicle header above.
      RepresentativeExampleTitleBinding binding_representativeExampleTitle = RepresentativeExampleTitleBinding.bind(representativeExampleTitle);

      id = R.id.singleFinanceTypeText;
      TextView singleFinanceTypeText = ViewBindings.findChildViewById(rootView, id);
      if (singleFinanceTypeText == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded; the cast of rootView to ConstraintLayout is
      // the last check and throws ClassCastException for any other root type.
      return new FinanceCalculatorOptionsBinding((ConstraintLayout) rootView, annualMileageDivider,
          cashDepositDivider, cashDepositInputLayout, cashDepositText, cashDepositValue,
          financeExplainedArrow, financeHeaderDivider, financeToggle, financeType,
          financeTypeContainer, financeTypeDivider, financeTypesExplained,
          financeTypesExplainedContainer, binding_financeVehicleHeader, idLikeToRepayOverText,
          mileageValue, myAnnualMileageText, repExampleDivider, repaymentDivider, repaymentValue,
          binding_representativeExampleTitle, singleFinanceTypeText);
    }
    // getResourceName turns the numeric id into its full resource name. For example, if every view
    // up to myAnnualMileageText is found but mileageValue is not, id was last set to
    // R.id.mileageValue, so the message names mileageValue.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a caller never receives a partly filled binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
