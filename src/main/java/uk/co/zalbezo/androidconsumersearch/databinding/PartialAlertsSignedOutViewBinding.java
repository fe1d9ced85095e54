/*
 * Binds the signed-out alerts view layout: two ATOptionSwitcher controls, two ATTextView labels
 * and a TextView, under a ConstraintLayout root. inflate builds the tree and passes the root to
 * bind. bind requires all five children and throws naming the first one it cannot find. It can
 * also be called on an already-inflated tree of the same layout.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATOptionSwitcher;

public final class PartialAlertsSignedOutViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The ATOptionSwitcher fields are typed to that design-library class, so the layout must declare
   * these ids with that class or a subclass; otherwise the assignment in bind fails at runtime
   * with a ClassCastException.
   */
  @NonNull
  public final ATOptionSwitcher alertsSignedOutManageAlertsMyCarAlerts;

  @NonNull
  public final ATOptionSwitcher alertsSignedOutManageAlertsOnboarding;

  @NonNull
  public final ATTextView alertsSignedOutNotifications;

  @NonNull
  public final ATTextView alertsSignedOutNotificationsDesc;

  @NonNull
  public final TextView privacyPolicySignedOutView;

  public PartialAlertsSignedOutViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ATOptionSwitcher alertsSignedOutManageAlertsMyCarAlerts,
      @NonNull ATOptionSwitcher alertsSignedOutManageAlertsOnboarding,
      @NonNull ATTextView alertsSignedOutNotifications,
      @NonNull ATTextView alertsSignedOutNotificationsDesc,
      @NonNull TextView privacyPolicySignedOutView) {
    this.rootView = rootView;
    this.alertsSignedOutManageAlertsMyCarAlerts = alertsSignedOutManageAlertsMyCarAlerts;
    this.alertsSignedOutManageAlertsOnboarding = alertsSignedOutManageAlertsOnboarding;
    this.alertsSignedOutNotifications = alertsSignedOutNotifications;
    this.alertsSignedOutNotificationsDesc = alertsSignedOutNotificationsDesc;
    this.privacyPolicySignedOutView = privacyPolicySignedOutView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialAlertsSignedOutViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root is detached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialAlertsSignedOutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_alerts_signed_out_view, parent, false);
    // A true flag needs a non-null parent, since the root is added by hand here after inflating.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialAlertsSignedOutViewBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, and the first null lookup breaks out with id set to that view.
    // With every view present the block returns, and the throw below is never reached.
    missingId: {
      id = R.id.alerts_signed_out_manage_alerts_my_car_alerts;
      ATOptionSwitcher alertsSignedOutManageAlertsMyCarAlerts = ViewBindings.findChildViewById(rootView, id);
      if (alertsSignedOutManageAlertsMyCarAlerts == null) {
        break missingId;
      }

      id = R.id.alerts_signed_out_manage_alerts_onboarding;
      ATOptionSwitcher alertsSignedOutManageAlertsOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (alertsSignedOutManageAlertsOnboarding == null) {
        break missingId;
      }

      id = R.id.alerts_signed_out_notifications;
      ATTextView alertsSignedOutNotifications = ViewBindings.findChildViewById(rootView, id);
      if (alertsSignedOutNotifications == null) {
        break missingId;
      }

      id = R.id.alerts_signed_out_notifications_desc;
      ATTextView alertsSignedOutNotificationsDesc = ViewBindings.findChildViewById(rootView, id);
      if (alertsSignedOutNotificationsDesc == null) {
        break missingId;
      }

      id = R.id.privacy_policy_signed_out_view;
      TextView privacyPolicySignedOutView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicySignedOutView == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a ConstraintLayout, matching the rootView
      // field's type.
      return new PartialAlertsSignedOutViewBinding((ConstraintLayout) rootView,
          alertsSignedOutManageAlertsMyCarAlerts, alertsSignedOutManageAlertsOnboarding,
          alertsSignedOutNotifications, alertsSignedOutNotificationsDesc, privacyPolicySignedOutView);
    }
    // For example, a layout lacking only the privacy policy view passes four checks, then fails on
    // the fifth and reports that id by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
