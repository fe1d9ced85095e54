/*
 * Binds the first complaint-form layout: three ATFormEditText fields, three AppCompatRadioButtons
 * and an ATRadioGroup under a LinearLayout root. Callers get an instance from inflate, which
 * builds the tree and passes its root to bind, or from bind on an existing root. bind looks up all
 * seven children by ID in alphabetical order and stops at the first absent one, throwing
 * NullPointerException with that ID's resource name. Every field of an instance that bind returns
 * is therefore non-null.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATFormEditText;
import uk.co.zalbezo.design.views.ATRadioGroup;

public final class FragmentComplaintOneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATFormEditText complaintEmail;

  /**
   * The buttons and the group are held as separate fields; the binding keeps no selection state,
   * so which button is checked must be read from the views themselves.
   */
  @NonNull
  public final AppCompatRadioButton complaintFinanceOrInsuranceRadioButton;

  @NonNull
  public final ATFormEditText complaintFirstName;

  @NonNull
  public final AppCompatRadioButton complaintMyAdvertRadioButton;

  @NonNull
  public final AppCompatRadioButton complaintServiceRadioButton;

  @NonNull
  public final ATFormEditText complaintSurname;

  @NonNull
  public final ATRadioGroup complaintsRadioGroup;

  public FragmentComplaintOneBinding(@NonNull LinearLayout rootView,
      @NonNull ATFormEditText complaintEmail,
      @NonNull AppCompatRadioButton complaintFinanceOrInsuranceRadioButton,
      @NonNull ATFormEditText complaintFirstName,
      @NonNull AppCompatRadioButton complaintMyAdvertRadioButton,
      @NonNull AppCompatRadioButton complaintServiceRadioButton,
      @NonNull ATFormEditText complaintSurname, @NonNull ATRadioGroup complaintsRadioGroup) {
    this.rootView = rootView;
    this.complaintEmail = complaintEmail;
    this.complaintFinanceOrInsuranceRadioButton = complaintFinanceOrInsuranceRadioButton;
    this.complaintFirstName = complaintFirstName;
    this.complaintMyAdvertRadioButton = complaintMyAdvertRadioButton;
    this.complaintServiceRadioButton = complaintServiceRadioButton;
    this.complaintSurname = complaintSurname;
    this.complaintsRadioGroup = complaintsRadioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComplaintOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout attributes on the root element that depend on a parent are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComplaintOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the LinearLayout root rather than parent; attaching
    // is done below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_complaint_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComplaintOneBinding bind(@NonNull View rootView) {
    // A missing required view breaks out and is reported by its ID.
    int id;
    // For example, if complaint_surname is absent, the five lookups before it succeed, id holds
    // R.id.complaint_surname at the break, and complaints_radio_group is never looked up.
    missingId: {
      id = R.id.complaint_email;
      ATFormEditText complaintEmail = ViewBindings.findChildViewById(rootView, id);
      if (complaintEmail == null) {
        break missingId;
      }

      id = R.id.complaint_finance_or_insurance_radio_button;
      AppCompatRadioButton complaintFinanceOrInsuranceRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (complaintFinanceOrInsuranceRadioButton == null) {
        break missingId;
      }

      id = R.id.complaint_first_name;
      ATFormEditText complaintFirstName = ViewBindings.findChildViewById(rootView, id);
      if (complaintFirstName == null) {
        break missingId;
      }

      id = R.id.complaint_my_advert_radio_button;
      AppCompatRadioButton complaintMyAdvertRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (complaintMyAdvertRadioButton == null) {
        break missingId;
      }

      id = R.id.complaint_service_radio_button;
      AppCompatRadioButton complaintServiceRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (complaintServiceRadioButton == null) {
        break missingId;
      }

      id = R.id.complaint_surname;
      ATFormEditText complaintSurname = ViewBindings.findChildViewById(rootView, id);
      if (complaintSurname == null) {
        break missingId;
      }

      id = R.id.complaints_radio_group;
      ATRadioGroup complaintsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (complaintsRadioGroup == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must be a LinearLayout for the cast.
      return new FragmentComplaintOneBinding((LinearLayout) rootView, complaintEmail,
          complaintFinanceOrInsuranceRadioButton, complaintFirstName, complaintMyAdvertRadioButton,
          complaintServiceRadioButton, complaintSurname, complaintsRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
