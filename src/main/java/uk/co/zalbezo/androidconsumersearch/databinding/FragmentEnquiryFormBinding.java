/*
 * Binds the enquiry form layout's views to typed, final fields so callers reach each form control
 * without repeated lookups. Either inflate overload loads R.layout.fragment_enquiry_form and
 * passes the resulting tree to bind. bind looks up fourteen child views by ID, wraps the checkbox
 * group in its own binding and builds the instance, and it can also be called directly on a tree
 * inflated elsewhere. Every child here is required, so bind either returns a fully populated
 * binding or throws naming the first ID it could not find.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.AboutThisDealerPanel;
import uk.co.zalbezo.androidconsumersearch.ui.widget.consent.EnquiryConsentControls;
import uk.co.zalbezo.androidconsumersearch.widgets.forms.ATFormBasicEditText;
import uk.co.zalbezo.design.views.ATButton;

/**
 * All fields are final and set once in the constructor, so an instance keeps pointing at the tree
 * it was bound to; a newly inflated tree needs a new bind call.
 */
public final class FragmentEnquiryFormBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the inflated tree; bind casts the passed root to this type
   * and getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AboutThisDealerPanel enquiryFormAboutDealerPanel;

  @NonNull
  public final View enquiryFormBottomDivider;

  /**
   * Holds a nested binding built from the enquiryFormCheckboxes view rather than the view itself,
   * so the checkbox controls are reached through that binding's own fields.
   */
  @NonNull
  public final EnquiryFormCheckboxesBinding enquiryFormCheckboxes;

  @NonNull
  public final EnquiryConsentControls enquiryFormConsentControls;

  @NonNull
  public final ATFormBasicEditText enquiryFormEmail;

  @NonNull
  public final ATFormBasicEditText enquiryFormFirstName;

  @NonNull
  public final ATFormBasicEditText enquiryFormLastName;

  @NonNull
  public final ATFormBasicEditText enquiryFormMessage;

  @NonNull
  public final ATFormBasicEditText enquiryFormPhoneNumber;

  @NonNull
  public final ATFormBasicEditText enquiryFormPostcode;

  @NonNull
  public final ScrollView enquiryFormScrollView;

  @NonNull
  public final ATButton enquiryFormSendEnquiryButton;

  @NonNull
  public final TextView enquiryFormTitle;

  @NonNull
  public final TextView sellerEnquiryPrivacyDetails;

  /**
   * Only assigns; the non-null guarantee comes from bind, which calls this only after every lookup
   * succeeded, so a direct caller gets no such check.
   */
  public FragmentEnquiryFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AboutThisDealerPanel enquiryFormAboutDealerPanel,
      @NonNull View enquiryFormBottomDivider,
      @NonNull EnquiryFormCheckboxesBinding enquiryFormCheckboxes,
      @NonNull EnquiryConsentControls enquiryFormConsentControls,
      @NonNull ATFormBasicEditText enquiryFormEmail, @NonNull ATFormBasicEditText enquiryFormFirstName,
      @NonNull ATFormBasicEditText enquiryFormLastName,
      @NonNull ATFormBasicEditText enquiryFormMessage,
      @NonNull ATFormBasicEditText enquiryFormPhoneNumber,
      @NonNull ATFormBasicEditText enquiryFormPostcode, @NonNull ScrollView enquiryFormScrollView,
      @NonNull ATButton enquiryFormSendEnquiryButton, @NonNull TextView enquiryFormTitle,
      @NonNull TextView sellerEnquiryPrivacyDetails) {
    this.rootView = rootView;
    this.enquiryFormAboutDealerPanel = enquiryFormAboutDealerPanel;
    this.enquiryFormBottomDivider = enquiryFormBottomDivider;
    this.enquiryFormCheckboxes = enquiryFormCheckboxes;
    this.enquiryFormConsentControls = enquiryFormConsentControls;
    this.enquiryFormEmail = enquiryFormEmail;
    this.enquiryFormFirstName = enquiryFormFirstName;
    this.enquiryFormLastName = enquiryFormLastName;
    this.enquiryFormMessage = enquiryFormMessage;
    this.enquiryFormPhoneNumber = enquiryFormPhoneNumber;
    this.enquiryFormPostcode = enquiryFormPostcode;
    this.enquiryFormScrollView = enquiryFormScrollView;
    this.enquiryFormSendEnquiryButton = enquiryFormSendEnquiryButton;
    this.enquiryFormTitle = enquiryFormTitle;
    this.sellerEnquiryPrivacyDetails = sellerEnquiryPrivacyDetails;
  }

  /**
   * Returns the root typed as ConstraintLayout, narrowing ViewBinding's View return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's XML layout params are not resolved
   * against any parent.
   */
  @NonNull
  public static FragmentEnquiryFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the parent is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentEnquiryFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent still supplies layout params,
    // but the returned view is the layout's own root, which bind needs, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_enquiry_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnquiryFormBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    // Each step sets id before its lookup, so when a check breaks out of this labelled block, id
    // still holds the view that was absent; the return inside the block is reached only when every
    // lookup succeeded.
    missingId: {
      id = R.id.enquiryFormAboutDealerPanel;
      AboutThisDealerPanel enquiryFormAboutDealerPanel = ViewBindings.findChildViewById(rootView, id);
      if (enquiryFormAboutDealerPanel == null) {
        break missingId;
      }

      id = R.id.enquiryFormBottomDivider;
      View enquiryFormBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (enquiryFormBottomDivider == null) {
        break missingId;
      }

      id = R.id.enquiryFormCheckboxes;
      // Fetched as a plain View because only the nested binding built from it is kept.
      View enquiryFormCheckboxes = ViewBindings.findChildViewById(rootView, id);
      if (enquiryFormCheckboxes == null) {
        break missingId;
      }
      // Runs after the null check above, so EnquiryFormCheckboxesBinding.bind never receives null
      // from here.
      EnquiryFormCheckboxesBinding binding_enquiryFormCheckboxes = EnquiryFormCheckboxesBinding.bind(enquiryFormCheckboxes);

      id = R.id.enquiryFormConsentControls;
      EnquiryConsentControls enquiryFormConsentControls = ViewBindings.findChildViewById(rootView, id);
      if (enquiryFormConsentControls == null) {
        break missingId;
      }

      id = R.id.enquiryFormEmail;
      ATFormBasicEditText enquiryFormEmail = ViewBindings.findChildViewById(rootView, id);
      if (enquiryFormEmail == null) {
        break missingId;
      }

      id = R.id.enquiryFormFirstName;
      ATFormBasicEditText enquiryFormFirstName = ViewBindings.findChildViewById(rootView, id);
      if (enquiryFormFirstName == null) {
        break missingId;
      }

      id = R.id.enquiryFormLastName;
      ATFormBasicEditText enquiryFormLastName = ViewBindings.findChildViewById(rootView, id);
      if (enquiryFormLastName == null) {
        break missingId;
      }

      id = R.id.enquiryFormMessage;
      ATFormBasicEditText enquiryFormMessage = ViewBindings.findChildViewById(rootView, id);
      if (enquiryFormMessage == null) {
        break missingId;
      }

      id = R.id.enquiryFormPhoneNumber;
      ATFormBasicEditText enquiryFormPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (enquiryFormPhoneNumber == null) {
        break missingId;
      }

      id = R.id.enquiryFormPostcode;
      ATFormBasicEditText enquiryFormPostcode = ViewBindings.findChildViewById(rootView, id);
      if (enquiryFormPostcode == null) {
        break missingId;
      }

      id = R.id.enquiryFormScrollView;
      ScrollView enquiryFormScrollView = ViewBindings.findChildViewById(rootView, id);
      if (enquiryFormScrollView == null) {
        break missingId;
      }

      id = R.id.enquiryFormSendEnquiryButton;
      ATButton enquiryFormSendEnquiryButton = ViewBindings.findChildViewById(rootView, id);
      if (enquiryFormSendEnquiryButton == null) {
        break missingId;
      }

      id = R.id.enquiryFormTitle;
      TextView enquiryFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (enquiryFormTitle == null) {
        break missingId;
      }

      id = R.id.sellerEnquiryPrivacyDetails;
      TextView sellerEnquiryPrivacyDetails = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryPrivacyDetails == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after every lookup, so an absent view is reported
      // before any type mismatch of the root, which would throw ClassCastException.
      return new FragmentEnquiryFormBinding((ConstraintLayout) rootView, enquiryFormAboutDealerPanel,
          enquiryFormBottomDivider, binding_enquiryFormCheckboxes, enquiryFormConsentControls,
          enquiryFormEmail, enquiryFormFirstName, enquiryFormLastName, enquiryFormMessage,
          enquiryFormPhoneNumber, enquiryFormPostcode, enquiryFormScrollView,
          enquiryFormSendEnquiryButton, enquiryFormTitle, sellerEnquiryPrivacyDetails);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry; for example,
    // if the email field is absent, id still equals R.id.enquiryFormEmail and the message ends
    // with id/enquiryFormEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
