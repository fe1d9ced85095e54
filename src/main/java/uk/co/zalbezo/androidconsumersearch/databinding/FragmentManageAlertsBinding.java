/*
 * Holds typed references to the views of the fragment_manage_alerts layout, so callers read fields
 * instead of searching the tree themselves. Either inflate overload inflates the layout and passes
 * the root to bind. bind looks up each child by its resource id in a fixed order and builds the
 * instance through the constructor. The first id not found aborts with a NullPointerException
 * naming it. The root must be a ConstraintLayout and serves both as rootView and as alertsHeader,
 * while the signed-out area is held as a nested PartialAlertsSignedOutViewBinding rather than a
 * bare view.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;
import uk.co.zalbezo.design.views.ATOptionSwitcher;

/**
 * Every field is final and set once in the constructor, so re-inflating the layout needs a new
 * binding; an old instance keeps pointing at the old views.
 */
public final class FragmentManageAlertsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind passes this same object as alertsHeader,
   * so the two fields always refer to one view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alertsContainer;

  /**
   * Not found by a child search: bind fills this with the root view itself, cast to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout alertsHeader;

  @NonNull
  public final ATButton contactUs;

  @NonNull
  public final ATTextView deleteMyAccount;

  @NonNull
  public final ATTextView deleteMyAccountDesc;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final ConstraintLayout gdprPermissions;

  @NonNull
  public final TextView gdprPermissionsError;

  @NonNull
  public final ATOptionSwitcher manageAlertsMyCarAlerts;

  @NonNull
  public final ATOptionSwitcher manageAlertsOnboarding;

  @NonNull
  public final ATOptionSwitcher manageAlertsSavedSearchAlerts;

  @NonNull
  public final ATOptionSwitcher manageAlertsSavedSearchEmails;

  /**
   * Nested binding over the included signed-out view; reach that view's own children through its
   * fields rather than through this class.
   */
  @NonNull
  public final PartialAlertsSignedOutViewBinding manageAlertsSignedOutView;

  @NonNull
  public final ProgressBar manageAlertsSpinner;

  @NonNull
  public final ATOptionSwitcher manageAlertsVehicleAdvice;

  @NonNull
  public final ATOptionSwitcher manageAlertsYourAdvert;

  @NonNull
  public final ATTextView manageIndividualAlerts;

  @NonNull
  public final ATTextView notifications;

  @NonNull
  public final ATTextView notificationsDesc;

  @NonNull
  public final ATTextView privacyPolicy;

  @NonNull
  public final ATTextView savedSearchAlerts;

  @NonNull
  public final ATTextView savedSearchAlertsDesc;

  @NonNull
  public final ScrollView scrollViewAlertsAndSettings;

  @NonNull
  public final ATTextView stayInTheLoop;

  @NonNull
  public final ATTextView stayInTheLoopDesc;

  @NonNull
  public final ATTextView yourAdvertDesc;

  @NonNull
  public final ATTextView yourAdverts;

  /**
   * Stores each argument unchanged and checks nothing itself; bind is what ensures every argument
   * is non-null before calling this.
   */
  public FragmentManageAlertsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertsContainer, @NonNull ConstraintLayout alertsHeader,
      @NonNull ATButton contactUs, @NonNull ATTextView deleteMyAccount,
      @NonNull ATTextView deleteMyAccountDesc, @NonNull View divider, @NonNull View divider2,
      @NonNull ConstraintLayout gdprPermissions, @NonNull TextView gdprPermissionsError,
      @NonNull ATOptionSwitcher manageAlertsMyCarAlerts,
      @NonNull ATOptionSwitcher manageAlertsOnboarding,
      @NonNull ATOptionSwitcher manageAlertsSavedSearchAlerts,
      @NonNull ATOptionSwitcher manageAlertsSavedSearchEmails,
      @NonNull PartialAlertsSignedOutViewBinding manageAlertsSignedOutView,
      @NonNull ProgressBar manageAlertsSpinner,
      @NonNull ATOptionSwitcher manageAlertsVehicleAdvice,
      @NonNull ATOptionSwitcher manageAlertsYourAdvert,
      @NonNull ATTextView manageIndividualAlerts, @NonNull ATTextView notifications,
      @NonNull ATTextView notificationsDesc, @NonNull ATTextView privacyPolicy,
      @NonNull ATTextView savedSearchAlerts, @NonNull ATTextView savedSearchAlertsDesc,
      @NonNull ScrollView scrollViewAlertsAndSettings, @NonNull ATTextView stayInTheLoop,
      @NonNull ATTextView stayInTheLoopDesc, @NonNull ATTextView yourAdvertDesc,
      @NonNull ATTextView yourAdverts) {
    this.rootView = rootView;
    this.alertsContainer = alertsContainer;
    this.alertsHeader = alertsHeader;
    this.contactUs = contactUs;
    this.deleteMyAccount = deleteMyAccount;
    this.deleteMyAccountDesc = deleteMyAccountDesc;
    this.divider = divider;
    this.divider2 = divider2;
    this.gdprPermissions = gdprPermissions;
    this.gdprPermissionsError = gdprPermissionsError;
    this.manageAlertsMyCarAlerts = manageAlertsMyCarAlerts;
    this.manageAlertsOnboarding = manageAlertsOnboarding;
    this.manageAlertsSavedSearchAlerts = manageAlertsSavedSearchAlerts;
    this.manageAlertsSavedSearchEmails = manageAlertsSavedSearchEmails;
    this.manageAlertsSignedOutView = manageAlertsSignedOutView;
    this.manageAlertsSpinner = manageAlertsSpinner;
    this.manageAlertsVehicleAdvice = manageAlertsVehicleAdvice;
    this.manageAlertsYourAdvert = manageAlertsYourAdvert;
    this.manageIndividualAlerts = manageIndividualAlerts;
    this.notifications = notifications;
    this.notificationsDesc = notificationsDesc;
    this.privacyPolicy = privacyPolicy;
    this.savedSearchAlerts = savedSearchAlerts;
    this.savedSearchAlertsDesc = savedSearchAlertsDesc;
    this.scrollViewAlertsAndSettings = scrollViewAlertsAndSettings;
    this.stayInTheLoop = stayInTheLoop;
    this.stayInTheLoopDesc = stayInTheLoopDesc;
    this.yourAdvertDesc = yourAdvertDesc;
    this.yourAdverts = yourAdverts;
  }

  /**
   * Satisfies ViewBinding while narrowing the return type from View to ConstraintLayout, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root is neither attached nor given
   * layout params from a parent.
   */
  @NonNull
  public static FragmentManageAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach, so the call returns
    // the layout root itself rather than the parent. Parent is still passed so the root gets
    // layout params suited to it, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_manage_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the lookups see the same tree whether or not the root was
    // added to the parent.
    return bind(root);
  }

  /**
   * Builds a binding over an existing tree, for example one a fragment has already inflated. Each
   * lookup stores its id in id before searching and breaks out of the labelled block on null. When
   * control reaches the throw, id therefore holds the first required view that was absent, in the
   * order listed here.
   */
  @NonNull
  public static FragmentManageAlertsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break is the only way to reach the throw; returning from inside it is
    // the success path.
    missingId: {
      id = R.id.alerts_container;
      // findChildViewById searches the root's descendants for the id. The result is cast to the
      // declared type on assignment, so a view of another class under this id fails here with
      // ClassCastException rather than producing null.
      ConstraintLayout alertsContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertsContainer == null) {
        break missingId;
      }

      // Taken from the root by a cast, not a search; this throws ClassCastException if the root is
      // not a ConstraintLayout, before any later lookup runs.
      ConstraintLayout alertsHeader = (ConstraintLayout) rootView;

      id = R.id.contact_us;
      ATButton contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.delete_my_account;
      ATTextView deleteMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteMyAccount == null) {
        break missingId;
      }

      id = R.id.delete_my_account_desc;
      ATTextView deleteMyAccountDesc = ViewBindings.findChildViewById(rootView, id);
      if (deleteMyAccountDesc == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.gdpr_permissions;
      ConstraintLayout gdprPermissions = ViewBindings.findChildViewById(rootView, id);
      if (gdprPermissions == null) {
        break missingId;
      }

      id = R.id.gdpr_permissions_error;
      TextView gdprPermissionsError = ViewBindings.findChildViewById(rootView, id);
      if (gdprPermissionsError == null) {
        break missingId;
      }

      id = R.id.manage_alerts_my_car_alerts;
      ATOptionSwitcher manageAlertsMyCarAlerts = ViewBindings.findChildViewById(rootView, id);
      if (manageAlertsMyCarAlerts == null) {
        break missingId;
      }

      id = R.id.manage_alerts_onboarding;
      ATOptionSwitcher manageAlertsOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (manageAlertsOnboarding == null) {
        break missingId;
      }

      id = R.id.manage_alerts_saved_search_alerts;
      ATOptionSwitcher manageAlertsSavedSearchAlerts = ViewBindings.findChildViewById(rootView, id);
      if (manageAlertsSavedSearchAlerts == null) {
        break missingId;
      }

      id = R.id.manage_alerts_saved_search_emails;
      ATOptionSwitcher manageAlertsSavedSearchEmails = ViewBindings.findChildViewById(rootView, id);
      if (manageAlertsSavedSearchEmails == null) {
        break missingId;
      }

      id = R.id.manage_alerts_signed_out_view;
      // Looked up as a plain View because it is wrapped by its own binding below; the null check
      // must come before that wrapping.
      View manageAlertsSignedOutView = ViewBindings.findChildViewById(rootView, id);
      if (manageAlertsSignedOutView == null) {
        break missingId;
      }
      // Hands the included view to the nested binding's bind, which resolves that layout's own
      // children.
      PartialAlertsSignedOutViewBinding binding_manageAlertsSignedOutView = PartialAlertsSignedOutViewBinding.bind(manageAlertsSignedOutView);

      id = R.id.manage_alerts_spinner;
      ProgressBar manageAlertsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (manageAlertsSpinner == null) {
        break missingId;
      }

      id = R.id.manage_alerts_vehicle_advice;
      ATOptionSwitcher manageAlertsVehicleAdvice = ViewBindings.findChildViewById(rootView, id);
      if (manageAlertsVehicleAdvice == null) {
        break missingId;
      }

      id = R.id.manage_alerts_your_advert;
      ATOptionSwitcher manageAlertsYourAdvert = ViewBindings.findChildViewById(rootView, id);
      if (manageAlertsYourAdvert == null) {
        break missingId;
      }

      id = R.id.manage_individual_alerts;
      ATTextView manageIndividualAlerts = ViewBindings.findChildViewById(rootView, id);
      if (manageIndividualAlerts == null) {
        break missingId;
      }

      id = R.id.notifications;
      ATTextView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.notifications_desc;
      ATTextView notificationsDesc = ViewBindings.findChildViewById(rootView, id);
      if (notificationsDesc == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      ATTextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.saved_search_alerts;
      ATTextView savedSearchAlerts = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchAlerts == null) {
        break missingId;
      }

      id = R.id.saved_search_alerts_desc;
      ATTextView savedSearchAlertsDesc = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchAlertsDesc == null) {
        break missingId;
      }

      id = R.id.scrollViewAlertsAndSettings;
      ScrollView scrollViewAlertsAndSettings = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewAlertsAndSettings == null) {
        break missingId;
      }

      id = R.id.stay_in_the_loop;
      ATTextView stayInTheLoop = ViewBindings.findChildViewById(rootView, id);
      if (stayInTheLoop == null) {
        break missingId;
      }

      id = R.id.stay_in_the_loop_desc;
      ATTextView stayInTheLoopDesc = ViewBindings.findChildViewById(rootView, id);
      if (stayInTheLoopDesc == null) {
        break missingId;
      }

      id = R.id.your_advert_desc;
      ATTextView yourAdvertDesc = ViewBindings.findChildViewById(rootView, id);
      if (yourAdvertDesc == null) {
        break missingId;
      }

      id = R.id.your_adverts;
      ATTextView yourAdverts = ViewBindings.findChildViewById(rootView, id);
      if (yourAdverts == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView
      // parameter, the same object already passed as alertsHeader.
      return new FragmentManageAlertsBinding((ConstraintLayout) rootView, alertsContainer,
          alertsHeader, contactUs, deleteMyAccount, deleteMyAccountDesc, divider, divider2,
          gdprPermissions, gdprPermissionsError, manageAlertsMyCarAlerts, manageAlertsOnboarding,
          manageAlertsSavedSearchAlerts, manageAlertsSavedSearchEmails,
          binding_manageAlertsSignedOutView, manageAlertsSpinner, manageAlertsVehicleAdvice,
          manageAlertsYourAdvert, manageIndividualAlerts, notifications, notificationsDesc,
          privacyPolicy, savedSearchAlerts, savedSearchAlertsDesc, scrollViewAlertsAndSettings,
          stayInTheLoop, stayInTheLoopDesc, yourAdvertDesc, yourAdverts);
    }
    // Turns the int id into its resource name, of the form package:id/entry, for example ending in
    // id/contact_us, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view fails here at bind time, not later when a caller first
    // touches the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
