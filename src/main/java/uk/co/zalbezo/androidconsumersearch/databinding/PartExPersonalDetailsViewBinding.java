/*
 * Binds a form under a ScrollView root. inflate creates the layout and gives its root to bind,
 * which looks up thirteen child views by ID: an edit field and a TextInputLayout for each of
 * email, first name, phone number and surname, two text views, a privacy text, a consent control
 * group and a button. The found views are passed to the constructor in the same order and exposed
 * as public final fields for callers to fill in and read. Any absent view stops bind with a
 * NullPointerException naming its ID, so a returned binding has every field set.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.consent.EnquiryConsentControls;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

/**
 * <p>A {@link ViewBinding} implementation that holds a reference to each
 * {@link View} with an ID in the layout part_ex_personal_details_view.xml.</p>
 *
 * @see ViewBinding
 */
public final class PartExPersonalDetailsViewBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot. bind casts the supplied view to ScrollView, so any
     * other root type throws ClassCastException.
     */
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final AppCompatEditText emailEditText;

    /**
     * Email, first name, phone number and surname each have an AppCompatEditText field and a
     * TextInputLayout field. Both are looked up independently by their own IDs, so neither is
     * derived from the other.
     */
    @NonNull
    public final TextInputLayout emailInputLayout;

    @NonNull
    public final ATTextView enterDetailsDescription;

    @NonNull
    public final ATTextView enterYourDetails;

    @NonNull
    public final AppCompatEditText firstNameEditText;

    @NonNull
    public final TextInputLayout firstNameInputLayout;

    @NonNull
    public final EnquiryConsentControls partExEnquiryConsentControls;

    @NonNull
    public final AppCompatEditText phoneNumberEditText;

    @NonNull
    public final TextInputLayout phoneNumberInputLayout;

    @NonNull
    public final TextView sellerEnquiryPrivacyDetails;

    @NonNull
    public final ATButton sendToDealer;

    @NonNull
    public final AppCompatEditText surnameEditText;

    @NonNull
    public final TextInputLayout surnameInputLayout;

    @NonNull
    public static PartExPersonalDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the form detached, so the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartExPersonalDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the ScrollView root, which
        // bind needs. A given parent only contributes layout parameters, and attachToParent true
        // requires one because addView is called on it.
        View root = inflater.inflate(R.layout.part_ex_personal_details_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    public PartExPersonalDetailsViewBinding(@NonNull ScrollView rootView,
            @NonNull AppCompatEditText emailEditText, @NonNull TextInputLayout emailInputLayout,
            @NonNull ATTextView enterDetailsDescription, @NonNull ATTextView enterYourDetails,
            @NonNull AppCompatEditText firstNameEditText,
            @NonNull TextInputLayout firstNameInputLayout,
            @NonNull EnquiryConsentControls partExEnquiryConsentControls,
            @NonNull AppCompatEditText phoneNumberEditText,
            @NonNull TextInputLayout phoneNumberInputLayout,
            @NonNull TextView sellerEnquiryPrivacyDetails, @NonNull ATButton sendToDealer,
            @NonNull AppCompatEditText surnameEditText,
            @NonNull TextInputLayout surnameInputLayout) {
        this.rootView = rootView;
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
        this.enterDetailsDescription = enterDetailsDescription;
        this.enterYourDetails = enterYourDetails;
        this.firstNameEditText = firstNameEditText;
        this.firstNameInputLayout = firstNameInputLayout;
        this.partExEnquiryConsentControls = partExEnquiryConsentControls;
        this.phoneNumberEditText = phoneNumberEditText;
        this.phoneNumberInputLayout = phoneNumberInputLayout;
        this.sellerEnquiryPrivacyDetails = sellerEnquiryPrivacyDetails;
        this.sendToDealer = sendToDealer;
        this.surnameEditText = surnameEditText;
        this.surnameInputLayout = surnameInputLayout;
    }

    @NonNull
    public static PartExPersonalDetailsViewBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by its ID.
        int id;
        // Every view in this layout is required. The thirteen lookups run in constructor order and
        // the block is left at the first null, so later views are never searched once one is
        // missing.
        missingId: {
            id = R.id.email_edit_text;
            AppCompatEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
            if (emailEditText == null) {
                break missingId;
            }

            id = R.id.email_input_layout;
            TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailInputLayout == null) {
                break missingId;
            }

            id = R.id.enter_details_description;
            ATTextView enterDetailsDescription = ViewBindings.findChildViewById(rootView, id);
            if (enterDetailsDescription == null) {
                break missingId;
            }

            id = R.id.enter_your_details;
            ATTextView enterYourDetails = ViewBindings.findChildViewById(rootView, id);
            if (enterYourDetails == null) {
                break missingId;
            }

            id = R.id.first_name_edit_text;
            AppCompatEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (firstNameEditText == null) {
                break missingId;
            }

            id = R.id.first_name_input_layout;
            TextInputLayout firstNameInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstNameInputLayout == null) {
                break missingId;
            }

            id = R.id.part_ex_enquiry_consent_controls;
            // findChildViewById returns whatever type the variable expects, so a different view
            // class under this ID would throw ClassCastException rather than being reported as
            // missing.
            EnquiryConsentControls partExEnquiryConsentControls = ViewBindings.findChildViewById(rootView, id);
            if (partExEnquiryConsentControls == null) {
                break missingId;
            }

            id = R.id.phone_number_edit_text;
            AppCompatEditText phoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberEditText == null) {
                break missingId;
            }

            id = R.id.phone_number_input_layout;
            TextInputLayout phoneNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberInputLayout == null) {
                break missingId;
            }

            id = R.id.seller_enquiry_privacy_details;
            TextView sellerEnquiryPrivacyDetails = ViewBindings.findChildViewById(rootView, id);
            if (sellerEnquiryPrivacyDetails == null) {
                break missingId;
            }

            id = R.id.send_to_dealer;
            ATButton sendToDealer = ViewBindings.findChildViewById(rootView, id);
            if (sendToDealer == null) {
                break missingId;
            }

            id = R.id.surname_edit_text;
            AppCompatEditText surnameEditText = ViewBindings.findChildViewById(rootView, id);
            if (surnameEditText == null) {
                break missingId;
            }

            id = R.id.surname_input_layout;
            TextInputLayout surnameInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (surnameInputLayout == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list exactly. Several
            // neighbouring parameters share a type, so a swap would still compile; for example,
            // emailEditText and firstNameEditText are both AppCompatEditText.
            return new PartExPersonalDetailsViewBinding((ScrollView) rootView, emailEditText,
                    emailInputLayout, enterDetailsDescription, enterYourDetails, firstNameEditText,
                    firstNameInputLayout, partExEnquiryConsentControls, phoneNumberEditText,
                    phoneNumberInputLayout, sellerEnquiryPrivacyDetails, sendToDealer,
                    surnameEditText, surnameInputLayout);
        }
        // Reached only through a break, so id holds the last ID assigned. For example, if
        // surname_input_layout alone is absent, the message ends with its name in
        // "package:id/surname_input_layout" form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
