/*
 * Holds typed references to the views of the report_bad_ad_reasons layout: a radio group root with
 * nine reason radio buttons, a text area for extra information and a submit button. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each child by ID and constructs
 * the holder only when every lookup succeeds. A missing view aborts binding with a
 * NullPointerException naming its ID, so every ID looked up here must exist in the layout.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextArea;
import uk.co.zalbezo.design.views.ATButton;
import uk.co.zalbezo.design.views.ATRadioGroup;

public final class ReportBadAdReasonsBinding implements ViewBinding {
  /**
   * The layout's root; bind casts the inflated root to ATRadioGroup, so the layout's top element
   * must be of that type.
   */
  @NonNull
  public final ATRadioGroup rootView;

  @NonNull
  public final ATTextArea additionalInformationTextArea;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final ATRadioGroup reasons;

  /**
   * One field per reason option; bind refuses to build the holder unless all nine buttons are
   * found.
   */
  @NonNull
  public final AppCompatRadioButton reportBadAdCategoryCOrDWriteOff;

  @NonNull
  public final AppCompatRadioButton reportBadAdMisleadingAdminFee;

  @NonNull
  public final AppCompatRadioButton reportBadAdMisleadingFinance;

  @NonNull
  public final AppCompatRadioButton reportBadAdMisleadingMileage;

  @NonNull
  public final AppCompatRadioButton reportBadAdMisleadingPriceWithoutAdminFee;

  @NonNull
  public final AppCompatRadioButton reportBadAdMisleadingVideo;

  @NonNull
  public final AppCompatRadioButton reportBadAdNotSellingAVehicle;

  @NonNull
  public final AppCompatRadioButton reportBadAdOtherReason;

  @NonNull
  public final AppCompatRadioButton reportBadAdScam;

  @NonNull
  public final ATButton submitButton;

  /**
   * Stores the given views as they are; bind is the path that ensures each was found in the same
   * view tree.
   */
  public ReportBadAdReasonsBinding(@NonNull ATRadioGroup rootView,
      @NonNull ATTextArea additionalInformationTextArea, @NonNull ATRadioGroup reasons,
      @NonNull AppCompatRadioButton reportBadAdCategoryCOrDWriteOff,
      @NonNull AppCompatRadioButton reportBadAdMisleadingAdminFee,
      @NonNull AppCompatRadioButton reportBadAdMisleadingFinance,
      @NonNull AppCompatRadioButton reportBadAdMisleadingMileage,
      @NonNull AppCompatRadioButton reportBadAdMisleadingPriceWithoutAdminFee,
      @NonNull AppCompatRadioButton reportBadAdMisleadingVideo,
      @NonNull AppCompatRadioButton reportBadAdNotSellingAVehicle,
      @NonNull AppCompatRadioButton reportBadAdOtherReason,
      @NonNull AppCompatRadioButton reportBadAdScam, @NonNull ATButton submitButton) {
    this.rootView = rootView;
    this.additionalInformationTextArea = additionalInformationTextArea;
    this.reasons = reasons;
    this.reportBadAdCategoryCOrDWriteOff = reportBadAdCategoryCOrDWriteOff;
    this.reportBadAdMisleadingAdminFee = reportBadAdMisleadingAdminFee;
    this.reportBadAdMisleadingFinance = reportBadAdMisleadingFinance;
    this.reportBadAdMisleadingMileage = reportBadAdMisleadingMileage;
    this.reportBadAdMisleadingPriceWithoutAdminFee = reportBadAdMisleadingPriceWithoutAdminFee;
    this.reportBadAdMisleadingVideo = reportBadAdMisleadingVideo;
    this.reportBadAdNotSellingAVehicle = reportBadAdNotSellingAVehicle;
    this.reportBadAdOtherReason = reportBadAdOtherReason;
    this.reportBadAdScam = reportBadAdScam;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ATRadioGroup getRoot() {
    // Returns the same ATRadioGroup that reasons holds.
    return rootView;
  }

  @NonNull
  public static ReportBadAdReasonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportBadAdReasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root from it, while false
    // keeps it detached until the step below.
    View root = inflater.inflate(R.layout.report_bad_ad_reasons, parent, false);
    // Attachment is done by hand here, so attachToParent set to true needs a non-null parent,
    // since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is validated by bind before the caller gets a holder.
    return bind(root);
  }

  @NonNull
  public static ReportBadAdReasonsBinding bind(@NonNull View rootView) {
    // On an early break, id holds the ID of the view that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first missing view; for example, if only
    // submitButton is absent, all ten earlier lookups succeed and the break comes from the last
    // check.
    missingId: {
      id = R.id.additionalInformationTextArea;
      ATTextArea additionalInformationTextArea = ViewBindings.findChildViewById(rootView, id);
      if (additionalInformationTextArea == null) {
        break missingId;
      }

      // The reasons group is the root itself; this cast throws ClassCastException before any
      // button lookup if the layout root is not an ATRadioGroup.
      ATRadioGroup reasons = (ATRadioGroup) rootView;

      id = R.id.report_bad_ad_category_c_or_d_write_off;
      AppCompatRadioButton reportBadAdCategoryCOrDWriteOff = ViewBindings.findChildViewById(rootView, id);
      if (reportBadAdCategoryCOrDWriteOff == null) {
        break missingId;
      }

      id = R.id.report_bad_ad_misleading_admin_fee;
      AppCompatRadioButton reportBadAdMisleadingAdminFee = ViewBindings.findChildViewById(rootView, id);
      if (reportBadAdMisleadingAdminFee == null) {
        break missingId;
      }

      id = R.id.report_bad_ad_misleading_finance;
      AppCompatRadioButton reportBadAdMisleadingFinance = ViewBindings.findChildViewById(rootView, id);
      if (reportBadAdMisleadingFinance == null) {
        break missingId;
      }

      id = R.id.report_bad_ad_misleading_mileage;
      AppCompatRadioButton reportBadAdMisleadingMileage = ViewBindings.findChildViewById(rootView, id);
      if (reportBadAdMisleadingMileage == null) {
        break missingId;
      }

      id = R.id.report_bad_ad_misleading_price_without_admin_fee;
      AppCompatRadioButton reportBadAdMisleadingPriceWithoutAdminFee = ViewBindings.findChildViewById(rootView, id);
      if (reportBadAdMisleadingPriceWithoutAdminFee == null) {
        break missingId;
      }

      id = R.id.report_bad_ad_misleading_video;
      AppCompatRadioButton reportBadAdMisleadingVideo = ViewBindings.findChildViewById(rootView, id);
      if (reportBadAdMisleadingVideo == null) {
        break missingId;
      }

      id = R.id.report_bad_ad_not_selling_a_vehicle;
      AppCompatRadioButton reportBadAdNotSellingAVehicle = ViewBindings.findChildViewById(rootView, id);
      if (reportBadAdNotSellingAVehicle == null) {
        break missingId;
      }

      id = R.id.report_bad_ad_other_reason;
      AppCompatRadioButton reportBadAdOtherReason = ViewBindings.findChildViewById(rootView, id);
      if (reportBadAdOtherReason == null) {
        break missingId;
      }

      id = R.id.report_bad_ad_scam;
      AppCompatRadioButton reportBadAdScam = ViewBindings.findChildViewById(rootView, id);
      if (reportBadAdScam == null) {
        break missingId;
      }

      id = R.id.submitButton;
      ATButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is cast a second time for the
      // rootView field.
      return new ReportBadAdReasonsBinding((ATRadioGroup) rootView, additionalInformationTextArea,
          reasons, reportBadAdCategoryCOrDWriteOff, reportBadAdMisleadingAdminFee,
          reportBadAdMisleadingFinance, reportBadAdMisleadingMileage,
          reportBadAdMisleadingPriceWithoutAdminFee, reportBadAdMisleadingVideo,
          reportBadAdNotSellingAVehicle, reportBadAdOtherReason, reportBadAdScam, submitButton);
    }
    // Reached only through a break; the numeric ID is turned into its resource name so the message
    // says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
