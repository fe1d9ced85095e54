package uk.co.zalbezo.androidconsumersearch.sell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.sell.R;
import uk.co.zalbezo.androidconsumersearch.widgets.forms.ATFormBasicEditText;

/**
 * ViewBinding class for the {@link R.layout#partial_build_your_advert_contact} layout.
 *
 * <p>
 * Contained views:
 * </p>
 * <ul>
 *   <li>{@link R.id#contactSectionFirstName contactSectionFirstName} is a {@link ATFormBasicEditText}</li>
 *   <li>{@link R.id#contactSectionLastName contactSectionLastName} is a {@link ATFormBasicEditText}</li>
 *   <li>{@link R.id#contactSectionTitle contactSectionTitle} is a {@link TextView}</li>
 *   <li>{@link R.id#contactSwitch contactSwitch} is a {@link SwitchCompat}</li>
 *   <li>{@link R.id#contactSwitchTitle contactSwitchTitle} is a {@link TextView}</li>
 *   <li>{@link R.id#editPhoneNumber editPhoneNumber} is a {@link ATFormBasicEditText}</li>
 *   <li>{@link R.id#emailEditText emailEditText} is a {@link ATFormBasicEditText}</li>
 *   <li>{@link R.id#phoneDisclaimer phoneDisclaimer} is a {@link TextView}</li>
 *   <li>{@link R.id#postcodeEditText postcodeEditText} is a {@link ATFormBasicEditText}</li>
 * </ul>
 */
public final class PartialBuildYourAdvertContactBinding implements ViewBinding {
    /**
     * Root returned by getRoot(); bind() requires a LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    /** The {@link ATFormBasicEditText} for {@link R.id#contactSectionFirstName}. */
    @NonNull
    public final ATFormBasicEditText contactSectionFirstName;

    /** The {@link ATFormBasicEditText} for {@link R.id#contactSectionLastName}. */
    @NonNull
    public final ATFormBasicEditText contactSectionLastName;

    /** The {@link TextView} for {@link R.id#contactSectionTitle}. */
    @NonNull
    public final TextView contactSectionTitle;

    /** The {@link SwitchCompat} for {@link R.id#contactSwitch}. */
    @NonNull
    public final SwitchCompat contactSwitch;

    /** The {@link TextView} for {@link R.id#contactSwitchTitle}. */
    @NonNull
    public final TextView contactSwitchTitle;

    /** The {@link ATFormBasicEditText} for {@link R.id#editPhoneNumber}. */
    @NonNull
    public final ATFormBasicEditText editPhoneNumber;

    /** The {@link ATFormBasicEditText} for {@link R.id#emailEditText}. */
    @NonNull
    public final ATFormBasicEditText emailEditText;

    /** The {@link TextView} for {@link R.id#phoneDisclaimer}. */
    @NonNull
    public final TextView phoneDisclaimer;

    /** The {@link ATFormBasicEditText} for {@link R.id#postcodeEditText}. */
    @NonNull
    public final ATFormBasicEditText postcodeEditText;

    /**
     * Assigns all nine views without checks; bind() is where their presence is checked.
     */
    public PartialBuildYourAdvertContactBinding(@NonNull LinearLayout rootView,
            @NonNull ATFormBasicEditText contactSectionFirstName,
            @NonNull ATFormBasicEditText contactSectionLastName,
            @NonNull TextView contactSectionTitle, @NonNull SwitchCompat contactSwitch,
            @NonNull TextView contactSwitchTitle, @NonNull ATFormBasicEditText editPhoneNumber,
            @NonNull ATFormBasicEditText emailEditText, @NonNull TextView phoneDisclaimer,
            @NonNull ATFormBasicEditText postcodeEditText) {
        this.rootView = rootView;
        this.contactSectionFirstName = contactSectionFirstName;
        this.contactSectionLastName = contactSectionLastName;
        this.contactSectionTitle = contactSectionTitle;
        this.contactSwitch = contactSwitch;
        this.contactSwitchTitle = contactSwitchTitle;
        this.editPhoneNumber = editPhoneNumber;
        this.emailEditText = emailEditText;
        this.phoneDisclaimer = phoneDisclaimer;
        this.postcodeEditText = postcodeEditText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an {@link PartialBuildYourAdvertContactBinding} instance from the
     * {@code layoutInflater} parameter.
     *
     * @param layoutInflater The layout inflater that creates the views to be bound.
     *
     * @return A new instance of {@link PartialBuildYourAdvertContactBinding} bound to the
     * inflated views.
     */
    @NonNull
    public static PartialBuildYourAdvertContactBinding inflate(
            @NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates an {@link PartialBuildYourAdvertContactBinding} instance from the
     * {@code layoutInflater} parameter.
     *
     * @param layoutInflater The layout inflater that creates the views to be bound.
     * @param parent The parent which may or may not have the views being bound attached to them.
     * @param attachToParent Whether or not the views being bound should be attached to {@code parent}.
     *
     * @return A new instance of {@link PartialBuildYourAdvertContactBinding} bound to the
     * inflated views.
     */
    @NonNull
    public static PartialBuildYourAdvertContactBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the parent's layout params are used. Attaching is done
        // below only on request.
        View root = layoutInflater.inflate(R.layout.partial_build_your_advert_contact, parent, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Creates a {@link PartialBuildYourAdvertContactBinding} instance bound to the given
     * {@code view}.
     *
     * @param view The root view that contains the views to be bound.
     *
     * @return A new instance of {@link PartialBuildYourAdvertContactBinding} bound to the
     * given view.
     *
     * @throws NullPointerException if any of the required views are not found.
     */
    @NonNull
    public static PartialBuildYourAdvertContactBinding bind(@NonNull View view) {
        int id;
        // Nine required lookups run in a fixed order. The first one missing breaks out with id
        // naming it, and the lookups after it never run.
        missingId: {
            /* Check the presence of the required views */
            id = R.id.contactSectionFirstName;
            ATFormBasicEditText contactSectionFirstName = ViewBindings.findChildViewById(view, id);
            if (contactSectionFirstName == null) {
                break missingId;
            }

            id = R.id.contactSectionLastName;
            ATFormBasicEditText contactSectionLastName = ViewBindings.findChildViewById(view, id);
            if (contactSectionLastName == null) {
                break missingId;
            }

            id = R.id.contactSectionTitle;
            TextView contactSectionTitle = ViewBindings.findChildViewById(view, id);
            if (contactSectionTitle == null) {
                break missingId;
            }

            id = R.id.contactSwitch;
            SwitchCompat contactSwitch = ViewBindings.findChildViewById(view, id);
            if (contactSwitch == null) {
                break missingId;
            }

            id = R.id.contactSwitchTitle;
            TextView contactSwitchTitle = ViewBindings.findChildViewById(view, id);
            if (contactSwitchTitle == null) {
                break missingId;
            }

            id = R.id.editPhoneNumber;
            ATFormBasicEditText editPhoneNumber = ViewBindings.findChildViewById(view, id);
            if (editPhoneNumber == null) {
                break missingId;
            }

            id = R.id.emailEditText;
            ATFormBasicEditText emailEditText = ViewBindings.findChildViewById(view, id);
            if (emailEditText == null) {
                break missingId;
            }

            id = R.id.phoneDisclaimer;
            TextView phoneDisclaimer = ViewBindings.findChildViewById(view, id);
            if (phoneDisclaimer == null) {
                break missingId;
            }

            id = R.id.postcodeEditText;
            ATFormBasicEditText postcodeEditText = ViewBindings.findChildViewById(view, id);
            if (postcodeEditText == null) {
                break missingId;
            }

            // Runs only when every required view was found. A root that is not a LinearLayout
            // throws ClassCastException here instead of the missing-view NullPointerException.
            return new PartialBuildYourAdvertContactBinding((LinearLayout) view,
                    contactSectionFirstName, contactSectionLastName, contactSectionTitle,
                    contactSwitch, contactSwitchTitle, editPhoneNumber, emailEditText,
                    phoneDisclaimer, postcodeEditText);
        }
        // The message is built from the resource name of id, so it names exactly one missing view,
        // the first one in lookup order.
        String missingIdName = view.getResources().getResourceName(id);
        // A NullPointerException reports the missing view, and callers catching binding failures
        // must expect this type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
