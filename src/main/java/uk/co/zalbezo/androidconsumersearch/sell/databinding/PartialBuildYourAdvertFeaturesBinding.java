package uk.co.zalbezo.androidconsumersearch.sell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.sell.R;
import uk.co.zalbezo.design.views.ATButton;

/**
 * ViewBinding class for the {@link R.layout#partial_build_your_advert_features} layout.
 *
 * <p>
 * Contained views:
 * </p>
 * <ul>
 *   <li>{@link R.id#addFeaturesButton addFeaturesButton} is a {@link ATButton}</li>
 *   <li>{@link R.id#textFeaturesCaption textFeaturesCaption} is a {@link TextView}</li>
 *   <li>{@link R.id#textFeaturesList textFeaturesList} is a {@link TextView}</li>
 *   <li>{@link R.id#textFeaturesTitle textFeaturesTitle} is a {@link TextView}</li>
 * </ul>
 */
public final class PartialBuildYourAdvertFeaturesBinding implements ViewBinding {
    /**
     * Root returned by getRoot(); bind() casts the given view to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /** The {@link ATButton} for {@link R.id#addFeaturesButton}. */
    @NonNull
    public final ATButton addFeaturesButton;

    /** The {@link TextView} for {@link R.id#textFeaturesCaption}. */
    @NonNull
    public final TextView textFeaturesCaption;

    /** The {@link TextView} for {@link R.id#textFeaturesList}. */
    @NonNull
    public final TextView textFeaturesList;

    /** The {@link TextView} for {@link R.id#textFeaturesTitle}. */
    @NonNull
    public final TextView textFeaturesTitle;

    /**
     * Stores references without checks. Passing views that are not from this layout is not
     * detected here.
     */
    public PartialBuildYourAdvertFeaturesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ATButton addFeaturesButton, @NonNull TextView textFeaturesCaption,
            @NonNull TextView textFeaturesList, @NonNull TextView textFeaturesTitle) {
        this.rootView = rootView;
        this.addFeaturesButton = addFeaturesButton;
        this.textFeaturesCaption = textFeaturesCaption;
        this.textFeaturesList = textFeaturesList;
        this.textFeaturesTitle = textFeaturesTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an {@link PartialBuildYourAdvertFeaturesBinding} instance from the
     * {@code layoutInflater} parameter.
     *
     * @param layoutInflater The layout inflater that creates the views to be bound.
     *
     * @return A new instance of {@link PartialBuildYourAdvertFeaturesBinding} bound to the
     * inflated views.
     */
    @NonNull
    public static PartialBuildYourAdvertFeaturesBinding inflate(
            @NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates an {@link PartialBuildYourAdvertFeaturesBinding} instance from the
     * {@code layoutInflater} parameter.
     *
     * @param layoutInflater The layout inflater that creates the views to be bound.
     * @param parent The parent which may or may not have the views being bound attached to them.
     * @param attachToParent Whether or not the views being bound should be attached to {@code parent}.
     *
     * @return A new instance of {@link PartialBuildYourAdvertFeaturesBinding} bound to the
     * inflated views.
     */
    @NonNull
    public static PartialBuildYourAdvertFeaturesBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only. Attaching inside inflate and again in addView
        // would add the root twice, which is why false is passed.
        View root = layoutInflater.inflate(R.layout.partial_build_your_advert_features, parent, false);
        if (attachToParent) {
            // NullPointerException if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Creates a {@link PartialBuildYourAdvertFeaturesBinding} instance bound to the given
     * {@code view}.
     *
     * @param view The root view that contains the views to be bound.
     *
     * @return A new instance of {@link PartialBuildYourAdvertFeaturesBinding} bound to the
     * given view.
     *
     * @throws NullPointerException if any of the required views are not found.
     */
    @NonNull
    public static PartialBuildYourAdvertFeaturesBinding bind(@NonNull View view) {
        int id;
        // Each required child is checked in order. A missing one breaks out with its ID left in
        // id.
        missingId: {
            /* Check the presence of the required views */
            id = R.id.addFeaturesButton;
            ATButton addFeaturesButton = ViewBindings.findChildViewById(view, id);
            if (addFeaturesButton == null) {
                break missingId;
            }

            id = R.id.textFeaturesCaption;
            TextView textFeaturesCaption = ViewBindings.findChildViewById(view, id);
            if (textFeaturesCaption == null) {
                break missingId;
            }

            id = R.id.textFeaturesList;
            TextView textFeaturesList = ViewBindings.findChildViewById(view, id);
            if (textFeaturesList == null) {
                break missingId;
            }

            id = R.id.textFeaturesTitle;
            TextView textFeaturesTitle = ViewBindings.findChildViewById(view, id);
            if (textFeaturesTitle == null) {
                break missingId;
            }

            // The ConstraintLayout cast is done only after all four lookups succeed.
            return new PartialBuildYourAdvertFeaturesBinding((ConstraintLayout) view,
                    addFeaturesButton, textFeaturesCaption, textFeaturesList, textFeaturesTitle);
        }
        // Reached only through a break, so id is always set to the missing view's ID.
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
