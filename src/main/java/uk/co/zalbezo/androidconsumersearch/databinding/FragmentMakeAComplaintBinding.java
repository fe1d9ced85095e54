/*
 * Binds the make-a-complaint layout, rooted at a ScrollView, to typed fields for its four required
 * children: two input widgets, a text view and a button. inflate inflates the layout detached,
 * adds the root to parent when asked, and calls bind. bind checks the children in a fixed order
 * and, at the first absent id, throws a NullPointerException naming it, so a binding made by bind
 * always has every field non-null.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

/**
 * A view binding class for {@code fragment_make_a_complaint.xml}
 */
public final class FragmentMakeAComplaintBinding implements ViewBinding {
    @NonNull
    public final android.widget.ScrollView rootView;

    @NonNull
    public final uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextArea complaintMessage;

    @NonNull
    public final uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATFormEditText complaintTelephone;

    @NonNull
    public final uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView financialOmbudsmanText;

    @NonNull
    public final uk.co.zalbezo.design.views.ATButton sendComplaintButton;

    /**
     * Stores the given references without checks; bind is the path that ensures none is null.
     */
    public FragmentMakeAComplaintBinding(@NonNull android.widget.ScrollView rootView, @NonNull uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextArea complaintMessage, @NonNull uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATFormEditText complaintTelephone, @NonNull uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView financialOmbudsmanText, @NonNull uk.co.zalbezo.design.views.ATButton sendComplaintButton) {
        this.rootView = rootView;
        this.complaintMessage = complaintMessage;
        this.complaintTelephone = complaintTelephone;
        this.financialOmbudsmanText = financialOmbudsmanText;
        this.sendComplaintButton = sendComplaintButton;
    }

    @Override
    @NonNull
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, nothing is attached and the root's layout params are not built for a
     * container.
     */
    @NonNull
    public static FragmentMakeAComplaintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMakeAComplaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated ScrollView root is what gets bound.
        View root = inflater.inflate(R.layout.fragment_make_a_complaint, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMakeAComplaintBinding bind(@NonNull View rootView) {
        // Set before each lookup so the error names the id that failed.
        int id;
        missingId: {
            // The order of checks decides the message: with both the message area and the send
            // button absent, complaint_message is reported.
            id = R.id.complaint_message;
            uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextArea complaintMessage = ViewBindings.findChildViewById(rootView, id);
            if (complaintMessage == null) {
                break missingId;
            }

            id = R.id.complaint_telephone;
            uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATFormEditText complaintTelephone = ViewBindings.findChildViewById(rootView, id);
            if (complaintTelephone == null) {
                break missingId;
            }

            id = R.id.financial_ombudsman_text;
            uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView financialOmbudsmanText = ViewBindings.findChildViewById(rootView, id);
            if (financialOmbudsmanText == null) {
                break missingId;
            }

            id = R.id.send_complaint_button;
            uk.co.zalbezo.design.views.ATButton sendComplaintButton = ViewBindings.findChildViewById(rootView, id);
            if (sendComplaintButton == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the root is not a ScrollView, and it
            // happens only after all four lookups succeed.
            return new FragmentMakeAComplaintBinding((android.widget.ScrollView) rootView, complaintMessage, complaintTelephone, financialOmbudsmanText, sendComplaintButton);
        }
        // getResourceName gives the full package:type/entry name, so when only the button is
        // missing the message ends in id/send_complaint_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
