/*
 * Binds the activity_email_seller layout, a ScrollView holding an enquiry form of labels, text
 * inputs, two ATSpinner pickers, an ATTextArea, consent controls and an ATButton, into one object
 * with a typed final field per view. Callers either inflate the layout through one of the two
 * inflate overloads, both of which end in bind, or pass a root they already have straight to bind.
 * bind looks up each child by id in a fixed order and stops at the first one not found. At that
 * point it throws rather than returning a partly filled object, so every field of a binding it
 * returns is non-null.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.consent.EnquiryConsentControls;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextArea;
import uk.co.zalbezo.design.views.ATButton;
import uk.co.zalbezo.design.views.ATSpinner;

/**
 * Holds view references only and keeps no other state; the views stay part of the root's hierarchy
 * and are not copied.
 */
public final class ActivityEmailSellerBinding implements ViewBinding {
  /**
   * Obtained in bind by casting the view it is given, so the layout's root must be a ScrollView or
   * bind throws ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView sellerEnquiryAdvertTitle;

  /**
   * bind casts the found view to this widget type on assignment, so another view type under
   * seller_enquiry_consent_controls throws ClassCastException instead of taking the missing-view
   * path.
   */
  @NonNull
  public final EnquiryConsentControls sellerEnquiryConsentControls;

  @NonNull
  public final TextView sellerEnquiryContactPreferenceLabel;

  @NonNull
  public final ATSpinner sellerEnquiryContactPreferenceSpinner;

  @NonNull
  public final EditText sellerEnquiryEmailInput;

  @NonNull
  public final TextView sellerEnquiryEmailLabel;

  @NonNull
  public final EditText sellerEnquiryFirstNameInput;

  @NonNull
  public final TextView sellerEnquiryFirstNameLabel;

  @NonNull
  public final TextView sellerEnquiryHeading;

  @NonNull
  public final EditText sellerEnquiryLastNameInput;

  @NonNull
  public final TextView sellerEnquiryLastNameLabel;

  /**
   * Typed as ATTextArea, unlike the EditText inputs; changing the view type in the layout means
   * changing this field, the constructor parameter and the local in bind together.
   */
  @NonNull
  public final ATTextArea sellerEnquiryMessageInput;

  @NonNull
  public final TextView sellerEnquiryPrivacyDetails;

  @NonNull
  public final ATButton sellerEnquirySendButton;

  @NonNull
  public final EditText sellerEnquiryTelephoneInput;

  @NonNull
  public final TextView sellerEnquiryTelephoneLabel;

  @NonNull
  public final TextView sellerEnquiryTitleLabel;

  @NonNull
  public final ATSpinner sellerEnquiryTitleSpinner;

  public ActivityEmailSellerBinding(@NonNull ScrollView rootView,
      @NonNull TextView sellerEnquiryAdvertTitle,
      @NonNull EnquiryConsentControls sellerEnquiryConsentControls,
      @NonNull TextView sellerEnquiryContactPreferenceLabel,
      @NonNull ATSpinner sellerEnquiryContactPreferenceSpinner,
      @NonNull EditText sellerEnquiryEmailInput, @NonNull TextView sellerEnquiryEmailLabel,
      @NonNull EditText sellerEnquiryFirstNameInput, @NonNull TextView sellerEnquiryFirstNameLabel,
      @NonNull TextView sellerEnquiryHeading, @NonNull EditText sellerEnquiryLastNameInput,
      @NonNull TextView sellerEnquiryLastNameLabel, @NonNull ATTextArea sellerEnquiryMessageInput,
      @NonNull TextView sellerEnquiryPrivacyDetails, @NonNull ATButton sellerEnquirySendButton,
      @NonNull EditText sellerEnquiryTelephoneInput, @NonNull TextView sellerEnquiryTelephoneLabel,
      @NonNull TextView sellerEnquiryTitleLabel, @NonNull ATSpinner sellerEnquiryTitleSpinner) {
    this.rootView = rootView;
    this.sellerEnquiryAdvertTitle = sellerEnquiryAdvertTitle;
    this.sellerEnquiryConsentControls = sellerEnquiryConsentControls;
    this.sellerEnquiryContactPreferenceLabel = sellerEnquiryContactPreferenceLabel;
    this.sellerEnquiryContactPreferenceSpinner = sellerEnquiryContactPreferenceSpinner;
    this.sellerEnquiryEmailInput = sellerEnquiryEmailInput;
    this.sellerEnquiryEmailLabel = sellerEnquiryEmailLabel;
    this.sellerEnquiryFirstNameInput = sellerEnquiryFirstNameInput;
    this.sellerEnquiryFirstNameLabel = sellerEnquiryFirstNameLabel;
    this.sellerEnquiryHeading = sellerEnquiryHeading;
    this.sellerEnquiryLastNameInput = sellerEnquiryLastNameInput;
    this.sellerEnquiryLastNameLabel = sellerEnquiryLastNameLabel;
    this.sellerEnquiryMessageInput = sellerEnquiryMessageInput;
    this.sellerEnquiryPrivacyDetails = sellerEnquiryPrivacyDetails;
    this.sellerEnquirySendButton = sellerEnquirySendButton;
    this.sellerEnquiryTelephoneInput = sellerEnquiryTelephoneInput;
    this.sellerEnquiryTelephoneLabel = sellerEnquiryTelephoneLabel;
    this.sellerEnquiryTitleLabel = sellerEnquiryTitleLabel;
    this.sellerEnquiryTitleSpinner = sellerEnquiryTitleSpinner;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers get scroll methods without a
   * cast; it returns the same object bind received.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root is created with no layout params
   * from a parent.
   */
  @NonNull
  public static ActivityEmailSellerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Handing parent to the inflater with attachToRoot false lets parent produce the root's layout
   * params while this method decides about attachment; when attachToParent is true, parent must be
   * non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityEmailSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_email_seller, parent, false);
    // The root is added to parent before bind checks its children, so if bind then throws, the
    // root has already been added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a ScrollView whose subtree carries all eighteen ids; lookups run in field order. For
   * example, if both seller_enquiry_email_input and seller_enquiry_heading are absent, the error
   * names the email input, which is checked fifth, and the heading is never searched.
   */
  @NonNull
  public static ActivityEmailSellerBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and reaching the
    // throw below with id still set to the id just searched; the label shares its name with the
    // later String local, which Java allows because labels have their own namespace.
    missingId: {
      id = R.id.seller_enquiry_advert_title;
      // findChildViewById returns null when no view under the root has the id; the generic result
      // is cast to TextView on assignment, so a view of another type under this id throws
      // ClassCastException rather than breaking out.
      TextView sellerEnquiryAdvertTitle = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryAdvertTitle == null) {
        break missingId;
      }

      id = R.id.seller_enquiry_consent_controls;
      EnquiryConsentControls sellerEnquiryConsentControls = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryConsentControls == null) {
        break missingId;
      }

      id = R.id.seller_enquiry_contact_preference_label;
      TextView sellerEnquiryContactPreferenceLabel = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryContactPreferenceLabel == null) {
        break missingId;
      }

      id = R.id.seller_enquiry_contact_preference_spinner;
      ATSpinner sellerEnquiryContactPreferenceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryContactPreferenceSpinner == null) {
        break missingId;
      }

      id = R.id.seller_enquiry_email_input;
      EditText sellerEnquiryEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryEmailInput == null) {
        break missingId;
      }

      id = R.id.seller_enquiry_email_label;
      TextView sellerEnquiryEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryEmailLabel == null) {
        break missingId;
      }

      id = R.id.seller_enquiry_first_name_input;
      EditText sellerEnquiryFirstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryFirstNameInput == null) {
        break missingId;
      }

      id = R.id.seller_enquiry_first_name_label;
      TextView sellerEnquiryFirstNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryFirstNameLabel == null) {
        break missingId;
      }

      id = R.id.seller_enquiry_heading;
      TextView sellerEnquiryHeading = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryHeading == null) {
        break missingId;
      }

      id = R.id.seller_enquiry_last_name_input;
      EditText sellerEnquiryLastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryLastNameInput == null) {
        break missingId;
      }

      id = R.id.seller_enquiry_last_name_label;
      TextView sellerEnquiryLastNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryLastNameLabel == null) {
        break missingId;
      }

      id = R.id.seller_enquiry_message_input;
      ATTextArea sellerEnquiryMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryMessageInput == null) {
        break missingId;
      }

      id = R.id.seller_enquiry_privacy_details;
      TextView sellerEnquiryPrivacyDetails = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryPrivacyDetails == null) {
        break missingId;
      }

      id = R.id.seller_enquiry_send_button;
      ATButton sellerEnquirySendButton = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquirySendButton == null) {
        break missingId;
      }

      id = R.id.seller_enquiry_telephone_input;
      EditText sellerEnquiryTelephoneInput = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryTelephoneInput == null) {
        break missingId;
      }

      id = R.id.seller_enquiry_telephone_label;
      TextView sellerEnquiryTelephoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryTelephoneLabel == null) {
        break missingId;
      }

      id = R.id.seller_enquiry_title_label;
      TextView sellerEnquiryTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryTitleLabel == null) {
        break missingId;
      }

      id = R.id.seller_enquiry_title_spinner;
      ATSpinner sellerEnquiryTitleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryTitleSpinner == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the cast of the root itself happens only
      // here, after every child check.
      return new ActivityEmailSellerBinding((ScrollView) rootView, sellerEnquiryAdvertTitle,
          sellerEnquiryConsentControls, sellerEnquiryContactPreferenceLabel,
          sellerEnquiryContactPreferenceSpinner, sellerEnquiryEmailInput, sellerEnquiryEmailLabel,
          sellerEnquiryFirstNameInput, sellerEnquiryFirstNameLabel, sellerEnquiryHeading,
          sellerEnquiryLastNameInput, sellerEnquiryLastNameLabel, sellerEnquiryMessageInput,
          sellerEnquiryPrivacyDetails, sellerEnquirySendButton, sellerEnquiryTelephoneInput,
          sellerEnquiryTelephoneLabel, sellerEnquiryTitleLabel, sellerEnquiryTitleSpinner);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view, for example ending in id/seller_enquiry_heading, rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
