package uk.co.zalbezo.androidconsumersearch.sell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.sell.R;
import uk.co.zalbezo.androidconsumersearch.widgets.forms.ATFormBasicEditText;

/**
 * ViewBinding class for the {@link R.layout#partial_car_details} layout.
 *
 * <p>
 * Contained views:
 * </p>
 * <ul>
 *   <li>{@link R.id#carDerivativeText carDerivativeText} is a {@link TextView}</li>
 *   <li>{@link R.id#carDetailsMileageEditText carDetailsMileageEditText} is a {@link ATFormBasicEditText}</li>
 *   <li>{@link R.id#carDetailsTitle carDetailsTitle} is a {@link TextView}</li>
 *   <li>{@link R.id#carDetailsWriteOffContainer carDetailsWriteOffContainer} is a {@link LinearLayout}</li>
 *   <li>{@link R.id#carModelText carModelText} is a {@link TextView}</li>
 *   <li>{@link R.id#carRegText carRegText} is a {@link TextView}</li>
 *   <li>{@link R.id#changeCarLink changeCarLink} is a {@link TextView}</li>
 *   <li>{@link R.id#insuranceCategoryText insuranceCategoryText} is a {@link TextView}</li>
 *   <li>{@link R.id#notMyCarLink notMyCarLink} is a {@link TextView}</li>
 *   <li>{@link R.id#writeOffInfoButton writeOffInfoButton} is a {@link ImageView}</li>
 * </ul>
 */
public final class PartialCarDetailsBinding implements ViewBinding {
    /**
     * Root returned by getRoot(); bind() casts the given view to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    /** The {@link TextView} for {@link R.id#carDerivativeText}. */
    @NonNull
    public final TextView carDerivativeText;

    /** The {@link ATFormBasicEditText} for {@link R.id#carDetailsMileageEditText}. */
    @NonNull
    public final ATFormBasicEditText carDetailsMileageEditText;

    /** The {@link TextView} for {@link R.id#carDetailsTitle}. */
    @NonNull
    public final TextView carDetailsTitle;

    /** The {@link LinearLayout} for {@link R.id#carDetailsWriteOffContainer}. */
    @NonNull
    public final LinearLayout carDetailsWriteOffContainer;

    /** The {@link TextView} for {@link R.id#carModelText}. */
    @NonNull
    public final TextView carModelText;

    /** The {@link TextView} for {@link R.id#carRegText}. */
    @NonNull
    public final TextView carRegText;

    /** The {@link TextView} for {@link R.id#changeCarLink}. */
    @NonNull
    public final TextView changeCarLink;

    /** The {@link TextView} for {@link R.id#insuranceCategoryText}. */
    @NonNull
    public final TextView insuranceCategoryText;

    /** The {@link TextView} for {@link R.id#notMyCarLink}. */
    @NonNull
    public final TextView notMyCarLink;

    /** The {@link ImageView} for {@link R.id#writeOffInfoButton}. */
    @NonNull
    public final ImageView writeOffInfoButton;

    /**
     * Stores all eleven references without checks; bind() does the presence checks.
     */
    public PartialCarDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView carDerivativeText,
            @NonNull ATFormBasicEditText carDetailsMileageEditText,
            @NonNull TextView carDetailsTitle, @NonNull LinearLayout carDetailsWriteOffContainer,
            @NonNull TextView carModelText, @NonNull TextView carRegText,
            @NonNull TextView changeCarLink, @NonNull TextView insuranceCategoryText,
            @NonNull TextView notMyCarLink, @NonNull ImageView writeOffInfoButton) {
        this.rootView = rootView;
        this.carDerivativeText = carDerivativeText;
        this.carDetailsMileageEditText = carDetailsMileageEditText;
        this.carDetailsTitle = carDetailsTitle;
        this.carDetailsWriteOffContainer = carDetailsWriteOffContainer;
        this.carModelText = carModelText;
        this.carRegText = carRegText;
        this.changeCarLink = changeCarLink;
        this.insuranceCategoryText = insuranceCategoryText;
        this.notMyCarLink = notMyCarLink;
        this.writeOffInfoButton = writeOffInfoButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an {@link PartialCarDetailsBinding} instance from the {@code layoutInflater}
     * parameter.
     *
     * @param layoutInflater The layout inflater that creates the views to be bound.
     *
     * @return A new instance of {@link PartialCarDetailsBinding} bound to the inflated views.
     */
    @NonNull
    public static PartialCarDetailsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates an {@link PartialCarDetailsBinding} instance from the {@code layoutInflater}
     * parameter.
     *
     * @param layoutInflater The layout inflater that creates the views to be bound.
     * @param parent The parent which may or may not have the views being bound attached to them.
     * @param attachToParent Whether or not the views being bound should be attached to {@code parent}.
     *
     * @return A new instance of {@link PartialCarDetailsBinding} bound to the inflated views.
     */
    @NonNull
    public static PartialCarDetailsBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent's layout params apply. This avoids a double add
        // when addView runs below.
        View root = layoutInflater.inflate(R.layout.partial_car_details, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Creates a {@link PartialCarDetailsBinding} instance bound to the given {@code view}.
     *
     * @param view The root view that contains the views to be bound.
     *
     * @return A new instance of {@link PartialCarDetailsBinding} bound to the given view.
     *
     * @throws NullPointerException if any of the required views are not found.
     */
    @NonNull
    public static PartialCarDetailsBinding bind(@NonNull View view) {
        int id;
        // Ten required lookups run in this order. The first missing view ends the block, leaving
        // its ID in id.
        missingId: {
            /* Check the presence of the required views */
            id = R.id.carDerivativeText;
            TextView carDerivativeText = ViewBindings.findChildViewById(view, id);
            if (carDerivativeText == null) {
                break missingId;
            }

            id = R.id.carDetailsMileageEditText;
            ATFormBasicEditText carDetailsMileageEditText = ViewBindings.findChildViewById(view, id);
            if (carDetailsMileageEditText == null) {
                break missingId;
            }

            id = R.id.carDetailsTitle;
            TextView carDetailsTitle = ViewBindings.findChildViewById(view, id);
            if (carDetailsTitle == null) {
                break missingId;
            }

            id = R.id.carDetailsWriteOffContainer;
            // A view with this ID must be a LinearLayout, since the result is assigned as one.
            LinearLayout carDetailsWriteOffContainer = ViewBindings.findChildViewById(view, id);
            if (carDetailsWriteOffContainer == null) {
                break missingId;
            }

            id = R.id.carModelText;
            TextView carModelText = ViewBindings.findChildViewById(view, id);
            if (carModelText == null) {
                break missingId;
            }

            id = R.id.carRegText;
            TextView carRegText = ViewBindings.findChildViewById(view, id);
            if (carRegText == null) {
                break missingId;
            }

            id = R.id.changeCarLink;
            TextView changeCarLink = ViewBindings.findChildViewById(view, id);
            if (changeCarLink == null) {
                break missingId;
            }

            id = R.id.insuranceCategoryText;
            TextView insuranceCategoryText = ViewBindings.findChildViewById(view, id);
            if (insuranceCategoryText == null) {
                break missingId;
            }

            id = R.id.notMyCarLink;
            TextView notMyCarLink = ViewBindings.findChildViewById(view, id);
            if (notMyCarLink == null) {
                break missingId;
            }

            id = R.id.writeOffInfoButton;
            // A view with this ID must be an ImageView to match the declared field type.
            ImageView writeOffInfoButton = ViewBindings.findChildViewById(view, id);
            if (writeOffInfoButton == null) {
                break missingId;
            }

            // Reached only when all ten children were found. The root cast then throws
            // ClassCastException if the root is not a LinearLayout.
            return new PartialCarDetailsBinding((LinearLayout) view, carDerivativeText,
                    carDetailsMileageEditText, carDetailsTitle, carDetailsWriteOffContainer, carModelText,
                    carRegText, changeCarLink, insuranceCategoryText, notMyCarLink, writeOffInfoButton);
        }
        // Only the first missing view is reported. Others that are also missing show up one at a
        // time in later failures.
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
