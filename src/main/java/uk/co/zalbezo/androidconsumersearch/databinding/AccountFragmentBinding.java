/*
 * Binds the account screen layout, whose FrameLayout root holds a swipe-refresh container, a
 * scroll view, several FrameLayout slots, ComponentContainer anchors and a ComposeView. bind looks
 * up each child in field order: required children throw when absent, while four lookups (two
 * included sections, a guideline and composableSections) may yield null and are stored as null.
 * The two included sections are turned into their own bindings by calling those classes' bind on
 * the found view, so their required children are checked during this bind too. Callers must
 * null-check the four nullable fields before use.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.composable.views.ComponentContainer;

public final class AccountFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View accountAboutAppText;

  @NonNull
  public final FrameLayout accountActionContainer;

  /**
   * This is null when the layout has no view with this id; when present, it is a full binding
   * whose button has already been verified.
   */
  @Nullable
  public final AccountAlertSectionBinding accountAlertSection;

  @NonNull
  public final FrameLayout accountFragmentContainer;

  /**
   * Nullable because bind does not fail when this guideline is absent from the inflated layout.
   */
  @Nullable
  public final Guideline accountFragmentGuideline;

  @NonNull
  public final LinearLayout accountLinearView;

  @NonNull
  public final FrameLayout accountMmaContainer;

  @NonNull
  public final FrameLayout accountMyCarContainer;

  /**
   * Typed only as View, so callers must cast it or restrict themselves to View methods.
   */
  @NonNull
  public final View accountPrivacySettings;

  @NonNull
  public final View accountSafetyAndSecurityText;

  @NonNull
  public final ScrollView accountScrollView;

  @NonNull
  public final CardView accountTheme;

  /**
   * Null when the included vehicle check section is not in the layout; otherwise it is built by
   * that section's bind.
   */
  @Nullable
  public final AccountVehicleCheckSectionBinding accountVehicleCheckSection;

  @NonNull
  public final ComposeView accountVerifyEmailSection;

  @NonNull
  public final ComponentContainer afterAboutAndOther;

  @NonNull
  public final ComponentContainer afterCallToActions;

  @NonNull
  public final ComponentContainer afterMyVehicles;

  @NonNull
  public final ComponentContainer afterSellingAdverts;

  @NonNull
  public final ComponentContainer afterSuggestedAction;

  @NonNull
  public final ComponentContainer afterVerifyAccount;

  @NonNull
  public final ComponentContainer beforeSuggestedAction;

  /**
   * Nullable like the guideline; a failed lookup for it does not stop binding.
   */
  @Nullable
  public final LinearLayout composableSections;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Receives the nested section bindings already built by bind; no lookups happen here.
   */
  public AccountFragmentBinding(@NonNull FrameLayout rootView, @NonNull View accountAboutAppText,
      @NonNull FrameLayout accountActionContainer,
      @Nullable AccountAlertSectionBinding accountAlertSection,
      @NonNull FrameLayout accountFragmentContainer,
      @Nullable Guideline accountFragmentGuideline, @NonNull LinearLayout accountLinearView,
      @NonNull FrameLayout accountMmaContainer, @NonNull FrameLayout accountMyCarContainer,
      @NonNull View accountPrivacySettings, @NonNull View accountSafetyAndSecurityText,
      @NonNull ScrollView accountScrollView, @NonNull CardView accountTheme,
      @Nullable AccountVehicleCheckSectionBinding accountVehicleCheckSection,
      @NonNull ComposeView accountVerifyEmailSection, @NonNull ComponentContainer afterAboutAndOther,
      @NonNull ComponentContainer afterCallToActions, @NonNull ComponentContainer afterMyVehicles,
      @NonNull ComponentContainer afterSellingAdverts,
      @NonNull ComponentContainer afterSuggestedAction,
      @NonNull ComponentContainer afterVerifyAccount,
      @NonNull ComponentContainer beforeSuggestedAction,
      @Nullable LinearLayout composableSections, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.accountAboutAppText = accountAboutAppText;
    this.accountActionContainer = accountActionContainer;
    this.accountAlertSection = accountAlertSection;
    this.accountFragmentContainer = accountFragmentContainer;
    this.accountFragmentGuideline = accountFragmentGuideline;
    this.accountLinearView = accountLinearView;
    this.accountMmaContainer = accountMmaContainer;
    this.accountMyCarContainer = accountMyCarContainer;
    this.accountPrivacySettings = accountPrivacySettings;
    this.accountSafetyAndSecurityText = accountSafetyAndSecurityText;
    this.accountScrollView = accountScrollView;
    this.accountTheme = accountTheme;
    this.accountVehicleCheckSection = accountVehicleCheckSection;
    this.accountVerifyEmailSection = accountVerifyEmailSection;
    this.afterAboutAndOther = afterAboutAndOther;
    this.afterCallToActions = afterCallToActions;
    this.afterMyVehicles = afterMyVehicles;
    this.afterSellingAdverts = afterSellingAdverts;
    this.afterSuggestedAction = afterSuggestedAction;
    this.afterVerifyAccount = afterVerifyAccount;
    this.beforeSuggestedAction = beforeSuggestedAction;
    this.composableSections = composableSections;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the outer FrameLayout, not the swipe container or the scroll view.
    return rootView;
  }

  @NonNull
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate flow: parent supplies layout params only, attaching is done by hand, and a null
    // parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.account_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountFragmentBinding bind(@NonNull View rootView) {
    // Optional lookups also overwrite id, but every break directly follows its own assignment, so
    // the thrown name always matches the required view that was missing.
    int id;
    missingId: {
      id = R.id.account_about_app_text;
      View accountAboutAppText = ViewBindings.findChildViewById(rootView, id);
      if (accountAboutAppText == null) {
        break missingId;
      }

      id = R.id.account_action_container;
      FrameLayout accountActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountActionContainer == null) {
        break missingId;
      }

      id = R.id.accountAlertSection;
      // Optional included section: the raw view is looked up first and converted only if present;
      // if it is absent, it is skipped without error.
      View accountAlertSection = ViewBindings.findChildViewById(rootView, id);
      AccountAlertSectionBinding accountAlertSection__ = null;
      if (accountAlertSection != null) {
        // Because of this delegation, an alert section that is present but lacks its manage-alerts
        // button throws from AccountAlertSectionBinding.bind with that button's id, not with one
        // of this layout's ids.
        accountAlertSection__ = AccountAlertSectionBinding.bind(accountAlertSection);
      }

      id = R.id.account_fragment_container;
      FrameLayout accountFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountFragmentContainer == null) {
        break missingId;
      }

      id = R.id.accountFragmentGuideline;
      // There is no null check, so a missing guideline is stored as null and the lookups continue.
      Guideline accountFragmentGuideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.accountLinearView;
      LinearLayout accountLinearView = ViewBindings.findChildViewById(rootView, id);
      if (accountLinearView == null) {
        break missingId;
      }

      id = R.id.account_mma_container;
      FrameLayout accountMmaContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountMmaContainer == null) {
        break missingId;
      }

      id = R.id.account_my_car_container;
      FrameLayout accountMyCarContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountMyCarContainer == null) {
        break missingId;
      }

      id = R.id.account_privacy_settings;
      View accountPrivacySettings = ViewBindings.findChildViewById(rootView, id);
      if (accountPrivacySettings == null) {
        break missingId;
      }

      id = R.id.account_safety_and_security_text;
      View accountSafetyAndSecurityText = ViewBindings.findChildViewById(rootView, id);
      if (accountSafetyAndSecurityText == null) {
        break missingId;
      }

      id = R.id.account_scroll_view;
      ScrollView accountScrollView = ViewBindings.findChildViewById(rootView, id);
      if (accountScrollView == null) {
        break missingId;
      }

      id = R.id.account_theme;
      CardView accountTheme = ViewBindings.findChildViewById(rootView, id);
      if (accountTheme == null) {
        break missingId;
      }

      id = R.id.accountVehicleCheckSection;
      View accountVehicleCheckSection = ViewBindings.findChildViewById(rootView, id);
      AccountVehicleCheckSectionBinding accountVehicleCheckSection__ = null;
      if (accountVehicleCheckSection != null) {
        // Same pattern as the alert section; any failure for missing children inside the section
        // comes from AccountVehicleCheckSectionBinding.bind.
        accountVehicleCheckSection__ = AccountVehicleCheckSectionBinding.bind(accountVehicleCheckSection);
      }

      id = R.id.accountVerifyEmailSection;
      ComposeView accountVerifyEmailSection = ViewBindings.findChildViewById(rootView, id);
      if (accountVerifyEmailSection == null) {
        break missingId;
      }

      id = R.id.afterAboutAndOther;
      // Each ComponentContainer anchor is required, and they are checked in declaration order, so
      // the first missing one is the one reported.
      ComponentContainer afterAboutAndOther = ViewBindings.findChildViewById(rootView, id);
      if (afterAboutAndOther == null) {
        break missingId;
      }

      id = R.id.afterCallToActions;
      ComponentContainer afterCallToActions = ViewBindings.findChildViewById(rootView, id);
      if (afterCallToActions == null) {
        break missingId;
      }

      id = R.id.afterMyVehicles;
      ComponentContainer afterMyVehicles = ViewBindings.findChildViewById(rootView, id);
      if (afterMyVehicles == null) {
        break missingId;
      }

      id = R.id.afterSellingAdverts;
      ComponentContainer afterSellingAdverts = ViewBindings.findChildViewById(rootView, id);
      if (afterSellingAdverts == null) {
        break missingId;
      }

      id = R.id.afterSuggestedAction;
      ComponentContainer afterSuggestedAction = ViewBindings.findChildViewById(rootView, id);
      if (afterSuggestedAction == null) {
        break missingId;
      }

      id = R.id.afterVerifyAccount;
      ComponentContainer afterVerifyAccount = ViewBindings.findChildViewById(rootView, id);
      if (afterVerifyAccount == null) {
        break missingId;
      }

      id = R.id.beforeSuggestedAction;
      ComponentContainer beforeSuggestedAction = ViewBindings.findChildViewById(rootView, id);
      if (beforeSuggestedAction == null) {
        break missingId;
      }

      id = R.id.composableSections;
      // composableSections is optional, so a null result simply falls through to the next lookup.
      LinearLayout composableSections = ViewBindings.findChildViewById(rootView, id);

      id = R.id.swipe_container;
      // swipeContainer is the last required view; reaching the return means every required child
      // was found.
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The nested bindings, not the raw included views, are passed on, so the section fields
      // expose those sections' children directly. The root is cast to FrameLayout.
      return new AccountFragmentBinding((FrameLayout) rootView, accountAboutAppText,
          accountActionContainer, accountAlertSection__, accountFragmentContainer,
          accountFragmentGuideline, accountLinearView, accountMmaContainer, accountMyCarContainer,
          accountPrivacySettings, accountSafetyAndSecurityText, accountScrollView, accountTheme,
          accountVehicleCheckSection__, accountVerifyEmailSection, afterAboutAndOther,
          afterCallToActions, afterMyVehicles, afterSellingAdverts, afterSuggestedAction,
          afterVerifyAccount, beforeSuggestedAction, composableSections, swipeContainer);
    }
    // Example: if the alert section and the guideline are absent and afterMyVehicles is also
    // missing, both optional lookups pass with null, and the message names afterMyVehicles because
    // id was set to it just before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
