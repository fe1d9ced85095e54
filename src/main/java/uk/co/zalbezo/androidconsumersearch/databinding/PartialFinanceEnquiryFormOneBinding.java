/*
 * Holds the six required views of the partial_finance_enquiry_form_one layout: a LinearLayout root
 * holding name, telephone and title inputs, a quote-type radio group and an available-quotes
 * container. Callers get a binding either by inflating the layout, which hands the new tree to
 * bind, or by calling bind on a tree inflated elsewhere. bind succeeds only when every child id
 * resolves; otherwise it throws before constructing anything, so a binding returned by bind has no
 * null view fields.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATFormEditText;
import uk.co.zalbezo.design.views.ATSpinner;

public final class PartialFinanceEnquiryFormOneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout availableQuotes;

  @NonNull
  public final ATFormEditText financeEnquiryFirstName;

  @NonNull
  public final RadioGroup financeEnquiryQuoteTypeRadioGroup;

  @NonNull
  public final ATFormEditText financeEnquirySurname;

  @NonNull
  public final ATFormEditText financeEnquiryTelephone;

  @NonNull
  public final ATSpinner financeEnquiryTitleSpinner;

  /**
   * Assigns the references without checks; only bind guarantees each view exists, so direct
   * callers carry that duty.
   */
  public PartialFinanceEnquiryFormOneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout availableQuotes, @NonNull ATFormEditText financeEnquiryFirstName,
      @NonNull RadioGroup financeEnquiryQuoteTypeRadioGroup,
      @NonNull ATFormEditText financeEnquirySurname, @NonNull ATFormEditText financeEnquiryTelephone,
      @NonNull ATSpinner financeEnquiryTitleSpinner) {
    this.rootView = rootView;
    this.availableQuotes = availableQuotes;
    this.financeEnquiryFirstName = financeEnquiryFirstName;
    this.financeEnquiryQuoteTypeRadioGroup = financeEnquiryQuoteTypeRadioGroup;
    this.financeEnquirySurname = financeEnquirySurname;
    this.financeEnquiryTelephone = financeEnquiryTelephone;
    this.financeEnquiryTitleSpinner = financeEnquiryTitleSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialFinanceEnquiryFormOneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must add getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialFinanceEnquiryFormOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, then attaches through addView, so bind
    // runs on the same root either way; a true flag with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.partial_finance_enquiry_form_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialFinanceEnquiryFormOneBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id set to the
    // view just tried; lookup order decides which id is reported when several are missing.
    missingId: {
      id = R.id.available_quotes;
      LinearLayout availableQuotes = ViewBindings.findChildViewById(rootView, id);
      if (availableQuotes == null) {
        break missingId;
      }

      id = R.id.finance_enquiry_first_name;
      ATFormEditText financeEnquiryFirstName = ViewBindings.findChildViewById(rootView, id);
      if (financeEnquiryFirstName == null) {
        break missingId;
      }

      id = R.id.finance_enquiry_quote_type_radio_group;
      RadioGroup financeEnquiryQuoteTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (financeEnquiryQuoteTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.finance_enquiry_surname;
      ATFormEditText financeEnquirySurname = ViewBindings.findChildViewById(rootView, id);
      if (financeEnquirySurname == null) {
        break missingId;
      }

      id = R.id.finance_enquiry_telephone;
      ATFormEditText financeEnquiryTelephone = ViewBindings.findChildViewById(rootView, id);
      if (financeEnquiryTelephone == null) {
        break missingId;
      }

      id = R.id.finance_enquiry_title_spinner;
      ATSpinner financeEnquiryTitleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (financeEnquiryTitleSpinner == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root has another
      // type, even though all children were found.
      return new PartialFinanceEnquiryFormOneBinding((LinearLayout) rootView, availableQuotes,
          financeEnquiryFirstName, financeEnquiryQuoteTypeRadioGroup, financeEnquirySurname,
          financeEnquiryTelephone, financeEnquiryTitleSpinner);
    }
    // For example, if finance_enquiry_surname is absent, the first three lookups pass, id holds
    // that view's id, and the message ends with id/finance_enquiry_surname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
