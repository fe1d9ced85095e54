/*
 * Binds the enquiry_form_checkboxes layout: a LinearLayout root with three checkboxes and a
 * question text field, exposed as final fields. inflate creates the tree, optionally adds it to a
 * parent, and hands it to bind. bind checks the four children in a fixed order and throws on the
 * first one missing, so every field of a returned binding is non-null.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.widgets.forms.ATFormBasicEditText;

public final class EnquiryFormCheckboxesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox enquiryFormCheckbox1;

  @NonNull
  public final CheckBox enquiryFormCheckbox2;

  @NonNull
  public final CheckBox enquiryFormCheckbox3;

  @NonNull
  public final ATFormBasicEditText enquiryFormQuestionEditText;

  public EnquiryFormCheckboxesBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox enquiryFormCheckbox1, @NonNull CheckBox enquiryFormCheckbox2,
      @NonNull CheckBox enquiryFormCheckbox3,
      @NonNull ATFormBasicEditText enquiryFormQuestionEditText) {
    this.rootView = rootView;
    this.enquiryFormCheckbox1 = enquiryFormCheckbox1;
    this.enquiryFormCheckbox2 = enquiryFormCheckbox2;
    this.enquiryFormCheckbox3 = enquiryFormCheckbox3;
    this.enquiryFormQuestionEditText = enquiryFormQuestionEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnquiryFormCheckboxesBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnquiryFormCheckboxesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the layout params fit it; attachment is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.enquiry_form_checkboxes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnquiryFormCheckboxesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if checkbox 1 is present but checkbox 2 is not,
      // the block exits with id still set to enquiryFormCheckbox2, and the last two children are
      // never searched.
      id = R.id.enquiryFormCheckbox1;
      CheckBox enquiryFormCheckbox1 = ViewBindings.findChildViewById(rootView, id);
      if (enquiryFormCheckbox1 == null) {
        break missingId;
      }

      id = R.id.enquiryFormCheckbox2;
      CheckBox enquiryFormCheckbox2 = ViewBindings.findChildViewById(rootView, id);
      if (enquiryFormCheckbox2 == null) {
        break missingId;
      }

      id = R.id.enquiryFormCheckbox3;
      CheckBox enquiryFormCheckbox3 = ViewBindings.findChildViewById(rootView, id);
      if (enquiryFormCheckbox3 == null) {
        break missingId;
      }

      id = R.id.enquiryFormQuestionEditText;
      ATFormBasicEditText enquiryFormQuestionEditText = ViewBindings.findChildViewById(rootView, id);
      if (enquiryFormQuestionEditText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a LinearLayout.
      return new EnquiryFormCheckboxesBinding((LinearLayout) rootView, enquiryFormCheckbox1,
          enquiryFormCheckbox2, enquiryFormCheckbox3, enquiryFormQuestionEditText);
    }
    // getResourceName turns the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
