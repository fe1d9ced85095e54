/*
 * Holds typed references to the email-us form: eight reason radio buttons, a radio group and a
 * submit button. inflate loads the layout and hands its root to bind, which looks up all ten views
 * and requires each one. The first view not found, in the order the fields are declared, is named
 * in the NullPointerException that bind throws. A layout missing several views therefore reports
 * only the earliest.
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
import uk.co.zalbezo.design.views.ATButton;
import uk.co.zalbezo.design.views.ATRadioGroup;

public final class FragmentEmailUsBinding implements ViewBinding {
  /**
   * Typed as a plain View, so getRoot makes no assumption about the layout's root class and bind
   * needs no cast.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatRadioButton emailUsChangeAccountDetails;

  @NonNull
  public final AppCompatRadioButton emailUsRadioAppIssue;

  @NonNull
  public final AppCompatRadioButton emailUsRadioCancellingMyReservation;

  @NonNull
  public final AppCompatRadioButton emailUsRadioNewFeature;

  @NonNull
  public final AppCompatRadioButton emailUsRadioQueryAboutMyOnlineOrder;

  @NonNull
  public final AppCompatRadioButton emailUsRadioScams;

  @NonNull
  public final AppCompatRadioButton emailUsRadioSellVehicle;

  @NonNull
  public final AppCompatRadioButton emailUsRadioVehicleCheck;

  /**
   * Required like the buttons, but checked only after all eight of them.
   */
  @NonNull
  public final ATRadioGroup reasons;

  @NonNull
  public final ATButton submitButton;

  public FragmentEmailUsBinding(@NonNull View rootView,
      @NonNull AppCompatRadioButton emailUsChangeAccountDetails,
      @NonNull AppCompatRadioButton emailUsRadioAppIssue,
      @NonNull AppCompatRadioButton emailUsRadioCancellingMyReservation,
      @NonNull AppCompatRadioButton emailUsRadioNewFeature,
      @NonNull AppCompatRadioButton emailUsRadioQueryAboutMyOnlineOrder,
      @NonNull AppCompatRadioButton emailUsRadioScams,
      @NonNull AppCompatRadioButton emailUsRadioSellVehicle,
      @NonNull AppCompatRadioButton emailUsRadioVehicleCheck, @NonNull ATRadioGroup reasons,
      @NonNull ATButton submitButton) {
    this.rootView = rootView;
    this.emailUsChangeAccountDetails = emailUsChangeAccountDetails;
    this.emailUsRadioAppIssue = emailUsRadioAppIssue;
    this.emailUsRadioCancellingMyReservation = emailUsRadioCancellingMyReservation;
    this.emailUsRadioNewFeature = emailUsRadioNewFeature;
    this.emailUsRadioQueryAboutMyOnlineOrder = emailUsRadioQueryAboutMyOnlineOrder;
    this.emailUsRadioScams = emailUsRadioScams;
    this.emailUsRadioSellVehicle = emailUsRadioSellVehicle;
    this.emailUsRadioVehicleCheck = emailUsRadioVehicleCheck;
    this.reasons = reasons;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since addView is called on it
   * directly; the one-argument overload passes a null parent and skips attaching.
   */
  @NonNull
  public static FragmentEmailUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself; the parent,
    // when given, only supplies layout params before the manual addView.
    View root = inflater.inflate(R.layout.fragment_email_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailUsBinding bind(@NonNull View rootView) {
    // id is assigned only in each failing branch, so on every path that reaches the throw it holds
    // exactly one missing view's ID.
    int id;
    missingId: {
      // Example: if the app-issue button and the submit button are both absent, this first check
      // passes, the second fails, and the message names email_us_radio_app_issue.
      AppCompatRadioButton emailUsChangeAccountDetails = ViewBindings.findChildViewById(rootView, R.id.email_us_change_account_details);
      if (emailUsChangeAccountDetails == null) {
        id = R.id.email_us_change_account_details;
        break missingId;
      }

      AppCompatRadioButton emailUsRadioAppIssue = ViewBindings.findChildViewById(rootView, R.id.email_us_radio_app_issue);
      if (emailUsRadioAppIssue == null) {
        id = R.id.email_us_radio_app_issue;
        break missingId;
      }

      AppCompatRadioButton emailUsRadioCancellingMyReservation = ViewBindings.findChildViewById(rootView, R.id.email_us_radio_cancelling_my_reservation);
      if (emailUsRadioCancellingMyReservation == null) {
        id = R.id.email_us_radio_cancelling_my_reservation;
        break missingId;
      }

      AppCompatRadioButton emailUsRadioNewFeature = ViewBindings.findChildViewById(rootView, R.id.email_us_radio_new_feature);
      if (emailUsRadioNewFeature == null) {
        id = R.id.email_us_radio_new_feature;
        break missingId;
      }

      AppCompatRadioButton emailUsRadioQueryAboutMyOnlineOrder = ViewBindings.findChildViewById(rootView, R.id.email_us_radio_query_about_my_online_order);
      if (emailUsRadioQueryAboutMyOnlineOrder == null) {
        id = R.id.email_us_radio_query_about_my_online_order;
        break missingId;
      }

      AppCompatRadioButton emailUsRadioScams = ViewBindings.findChildViewById(rootView, R.id.email_us_radio_scams);
      if (emailUsRadioScams == null) {
        id = R.id.email_us_radio_scams;
        break missingId;
      }

      AppCompatRadioButton emailUsRadioSellVehicle = ViewBindings.findChildViewById(rootView, R.id.email_us_radio_sell_vehicle);
      if (emailUsRadioSellVehicle == null) {
        id = R.id.email_us_radio_sell_vehicle;
        break missingId;
      }

      AppCompatRadioButton emailUsRadioVehicleCheck = ViewBindings.findChildViewById(rootView, R.id.email_us_radio_vehicle_check);
      if (emailUsRadioVehicleCheck == null) {
        id = R.id.email_us_radio_vehicle_check;
        break missingId;
      }

      // The group is looked up after the buttons, so a layout missing both a button and the group
      // reports the button.
      ATRadioGroup reasons = ViewBindings.findChildViewById(rootView, R.id.reasons);
      if (reasons == null) {
        id = R.id.reasons;
        break missingId;
      }

      ATButton submitButton = ViewBindings.findChildViewById(rootView, R.id.submitButton);
      if (submitButton == null) {
        id = R.id.submitButton;
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views, matching the @NonNull
      // annotations on every field.
      return new FragmentEmailUsBinding(rootView, emailUsChangeAccountDetails, emailUsRadioAppIssue,
          emailUsRadioCancellingMyReservation, emailUsRadioNewFeature,
          emailUsRadioQueryAboutMyOnlineOrder, emailUsRadioScams, emailUsRadioSellVehicle,
          emailUsRadioVehicleCheck, reasons, submitButton);
    }
    // getResourceName resolves id to its full package:type/name string, which concat appends after
    // the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
