/*
 * Binds the confirm-details layout: first-name, last-name and email fields, consent controls, a
 * confirm button and a text view. The inflate overloads create the view detached, attach it to a
 * parent only when asked, and pass it to bind. bind finds all six children below the root in a
 * fixed order; any one missing stops the search and throws with its resource name.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.consent.EnquiryConsentControls;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentConfirmDetailsBinding implements ViewBinding {
  /**
   * This is typed as a plain View because bind does no cast, so any root view type is accepted.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ATButton confirmDetailsButton;

  @NonNull
  public final EnquiryConsentControls confirmDetailsConsentControls;

  /**
   * Like every required field here, this is non-null once bind returns.
   */
  @NonNull
  public final AppCompatEditText emailEditText;

  @NonNull
  public final AppCompatEditText firstNameEditText;

  @NonNull
  public final AppCompatEditText lastNameEditText;

  @NonNull
  public final ATTextView weHaveCreatedYourAccount;

  public FragmentConfirmDetailsBinding(@NonNull View rootView,
      @NonNull ATButton confirmDetailsButton,
      @NonNull EnquiryConsentControls confirmDetailsConsentControls,
      @NonNull AppCompatEditText emailEditText, @NonNull AppCompatEditText firstNameEditText,
      @NonNull AppCompatEditText lastNameEditText,
      @NonNull ATTextView weHaveCreatedYourAccount) {
    this.rootView = rootView;
    this.confirmDetailsButton = confirmDetailsButton;
    this.confirmDetailsConsentControls = confirmDetailsConsentControls;
    this.emailEditText = emailEditText;
    this.firstNameEditText = firstNameEditText;
    this.lastNameEditText = lastNameEditText;
    this.weHaveCreatedYourAccount = weHaveCreatedYourAccount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the inflated root; with attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_confirm_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmDetailsBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup and read only after a break, to name the missing view.
    int id;
    missingId: {
      // The order decides the reported id: with the button and consent controls present but both
      // the email and first-name fields missing, the message names email_edit_text.
      id = R.id.confirm_details_button;
      ATButton confirmDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmDetailsButton == null) {
        break missingId;
      }

      id = R.id.confirm_details_consent_controls;
      EnquiryConsentControls confirmDetailsConsentControls = ViewBindings.findChildViewById(rootView, id);
      if (confirmDetailsConsentControls == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      AppCompatEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.first_name_edit_text;
      AppCompatEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.last_name_edit_text;
      AppCompatEditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.we_have_created_your_account;
      ATTextView weHaveCreatedYourAccount = ViewBindings.findChildViewById(rootView, id);
      if (weHaveCreatedYourAccount == null) {
        break missingId;
      }

      // All six views were found, so the non-null contract of every field holds.
      return new FragmentConfirmDetailsBinding(rootView, confirmDetailsButton,
          confirmDetailsConsentControls, emailEditText, firstNameEditText, lastNameEditText,
          weHaveCreatedYourAccount);
    }
    // This is reached only through a break, and id then names the first absent view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
