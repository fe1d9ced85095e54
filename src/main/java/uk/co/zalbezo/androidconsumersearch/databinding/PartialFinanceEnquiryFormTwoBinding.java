/*
 * Binds the partial_finance_enquiry_form_two layout, whose LinearLayout root holds consent
 * controls, a contact-method spinner and label, email and message inputs, and a privacy-details
 * text view. The inflate overloads create the tree and delegate to bind. bind can also be given a
 * tree inflated elsewhere, as long as its root is a LinearLayout containing all six child ids.
 * Every field is final and assigned once in the constructor, so the binding keeps pointing at the
 * views it was built with even if they are later removed from the hierarchy.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.consent.EnquiryConsentControls;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATFormEditText;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextArea;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATSpinner;

public final class PartialFinanceEnquiryFormTwoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EnquiryConsentControls financeEnquiryConsentControls;

  @NonNull
  public final ATSpinner financeEnquiryContactSpinner;

  @NonNull
  public final ATFormEditText financeEnquiryEmail;

  @NonNull
  public final ATTextArea financeEnquiryMessage;

  @NonNull
  public final ATTextView financeEnquiryMethodOfContact;

  @NonNull
  public final TextView sellerEnquiryPrivacyDetails;

  /**
   * Stores the root and the six child views unchecked; bind is the path that verifies they exist.
   */
  public PartialFinanceEnquiryFormTwoBinding(@NonNull LinearLayout rootView,
      @NonNull EnquiryConsentControls financeEnquiryConsentControls,
      @NonNull ATSpinner financeEnquiryContactSpinner, @NonNull ATFormEditText financeEnquiryEmail,
      @NonNull ATTextArea financeEnquiryMessage,
      @NonNull ATTextView financeEnquiryMethodOfContact,
      @NonNull TextView sellerEnquiryPrivacyDetails) {
    this.rootView = rootView;
    this.financeEnquiryConsentControls = financeEnquiryConsentControls;
    this.financeEnquiryContactSpinner = financeEnquiryContactSpinner;
    this.financeEnquiryEmail = financeEnquiryEmail;
    this.financeEnquiryMessage = financeEnquiryMessage;
    this.financeEnquiryMethodOfContact = financeEnquiryMethodOfContact;
    this.sellerEnquiryPrivacyDetails = sellerEnquiryPrivacyDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialFinanceEnquiryFormTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialFinanceEnquiryFormTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root joins the parent only through addView below, so the flag, not the inflater, decides
    // attachment; attaching with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.partial_finance_enquiry_form_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialFinanceEnquiryFormTwoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view, so the first absent id in this
    // order is the one reported.
    missingId: {
      id = R.id.finance_enquiry_consent_controls;
      EnquiryConsentControls financeEnquiryConsentControls = ViewBindings.findChildViewById(rootView, id);
      if (financeEnquiryConsentControls == null) {
        break missingId;
      }

      id = R.id.finance_enquiry_contact_spinner;
      ATSpinner financeEnquiryContactSpinner = ViewBindings.findChildViewById(rootView, id);
      if (financeEnquiryContactSpinner == null) {
        break missingId;
      }

      id = R.id.finance_enquiry_email;
      ATFormEditText financeEnquiryEmail = ViewBindings.findChildViewById(rootView, id);
      if (financeEnquiryEmail == null) {
        break missingId;
      }

      id = R.id.finance_enquiry_message;
      ATTextArea financeEnquiryMessage = ViewBindings.findChildViewById(rootView, id);
      if (financeEnquiryMessage == null) {
        break missingId;
      }

      id = R.id.finance_enquiry_method_of_contact;
      ATTextView financeEnquiryMethodOfContact = ViewBindings.findChildViewById(rootView, id);
      if (financeEnquiryMethodOfContact == null) {
        break missingId;
      }

      // This id is camelCase while the others here are snake_case, so the name must match the
      // layout exactly or bind fails at this step.
      id = R.id.sellerEnquiryPrivacyDetails;
      TextView sellerEnquiryPrivacyDetails = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryPrivacyDetails == null) {
        break missingId;
      }

      // ClassCastException results if the root of partial_finance_enquiry_form_two is not a
      // LinearLayout.
      return new PartialFinanceEnquiryFormTwoBinding((LinearLayout) rootView,
          financeEnquiryConsentControls, financeEnquiryContactSpinner, financeEnquiryEmail,
          financeEnquiryMessage, financeEnquiryMethodOfContact, sellerEnquiryPrivacyDetails);
    }
    // The thrown NullPointerException carries the resource name, for example one ending in
    // id/finance_enquiry_email when that input is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
