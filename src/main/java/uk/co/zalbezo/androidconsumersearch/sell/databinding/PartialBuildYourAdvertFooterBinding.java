package uk.co.zalbezo.androidconsumersearch.sell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.sell.R;
import uk.co.zalbezo.design.views.ATButton;

/**
 * ViewBinding class for the {@link R.layout#partial_build_your_advert_footer} layout.
 *
 * <p>
 * Contained views:
 * </p>
 * <ul>
 *   <li>{@link R.id#continueButton continueButton} is a {@link ATButton}</li>
 *   <li>{@link R.id#continueProgressBar continueProgressBar} is a {@link ProgressBar}</li>
 *   <li>{@link R.id#textView4 textView4} is a {@link TextView}</li>
 * </ul>
 */
public final class PartialBuildYourAdvertFooterBinding implements ViewBinding {
    /**
     * Root returned by getRoot(); bind() requires a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /** The {@link ATButton} for {@link R.id#continueButton}. */
    @NonNull
    public final ATButton continueButton;

    /** The {@link ProgressBar} for {@link R.id#continueProgressBar}. */
    @NonNull
    public final ProgressBar continueProgressBar;

    /** The {@link TextView} for {@link R.id#textView4}. */
    @NonNull
    public final TextView textView4;

    /**
     * Assigns the views directly; only bind() checks that they exist.
     */
    public PartialBuildYourAdvertFooterBinding(@NonNull ConstraintLayout rootView,
            @NonNull ATButton continueButton, @NonNull ProgressBar continueProgressBar,
            @NonNull TextView textView4) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.continueProgressBar = continueProgressBar;
        this.textView4 = textView4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an {@link PartialBuildYourAdvertFooterBinding} instance from the
     * {@code layoutInflater} parameter.
     *
     * @param layoutInflater The layout inflater that creates the views to be bound.
     *
     * @return A new instance of {@link PartialBuildYourAdvertFooterBinding} bound to the
     * inflated views.
     */
    @NonNull
    public static PartialBuildYourAdvertFooterBinding inflate(
            @NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates an {@link PartialBuildYourAdvertFooterBinding} instance from the
     * {@code layoutInflater} parameter.
     *
     * @param layoutInflater The layout inflater that creates the views to be bound.
     * @param parent The parent which may or may not have the views being bound attached to them.
     * @param attachToParent Whether or not the views being bound should be attached to {@code parent}.
     *
     * @return A new instance of {@link PartialBuildYourAdvertFooterBinding} bound to the
     * inflated views.
     */
    @NonNull
    public static PartialBuildYourAdvertFooterBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached so the parent's layout params apply. Attaching is a separate step so
        // the root is added only once.
        View root = layoutInflater.inflate(R.layout.partial_build_your_advert_footer, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Creates a {@link PartialBuildYourAdvertFooterBinding} instance bound to the given
     * {@code view}.
     *
     * @param view The root view that contains the views to be bound.
     *
     * @return A new instance of {@link PartialBuildYourAdvertFooterBinding} bound to the
     * given view.
     *
     * @throws NullPointerException if any of the required views are not found.
     */
    @NonNull
    public static PartialBuildYourAdvertFooterBinding bind(@NonNull View view) {
        int id;
        // Lookups run in order: button, progress bar, then text. The first missing one leaves its
        // ID in id and skips the rest.
        missingId: {
            /* Check the presence of the required views */
            id = R.id.continueButton;
            ATButton continueButton = ViewBindings.findChildViewById(view, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.continueProgressBar;
            ProgressBar continueProgressBar = ViewBindings.findChildViewById(view, id);
            if (continueProgressBar == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(view, id);
            if (textView4 == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException, after the
            // children have been found.
            return new PartialBuildYourAdvertFooterBinding((ConstraintLayout) view, continueButton,
                    continueProgressBar, textView4);
        }
        // Converts the failing id to its resource name for the message.
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
