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
import uk.co.zalbezo.androidconsumersearch.widgets.forms.ATFormBasicEditText;
import uk.co.zalbezo.design.views.ATButton;

/**
 * ViewBinding class for the {@link R.layout#partial_build_your_advert_car_details} layout.
 *
 * <p>
 * Contained views:
 * </p>
 * <ul>
 *   <li>{@link R.id#findCarMileageEditText findCarMileageEditText} is a {@link ATFormBasicEditText}</li>
 *   <li>{@link R.id#findCarRegEditText findCarRegEditText} is a {@link ATFormBasicEditText}</li>
 *   <li>{@link R.id#findMyCarButton findMyCarButton} is a {@link ATButton}</li>
 *   <li>{@link R.id#textCarDetailsTitles textCarDetailsTitles} is a {@link TextView}</li>
 * </ul>
 */
public final class PartialBuildYourAdvertCarDetailsBinding implements ViewBinding {
    /**
     * Root returned by getRoot(); bind() casts the given view to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /** The {@link ATFormBasicEditText} for {@link R.id#findCarMileageEditText}. */
    @NonNull
    public final ATFormBasicEditText findCarMileageEditText;

    /** The {@link ATFormBasicEditText} for {@link R.id#findCarRegEditText}. */
    @NonNull
    public final ATFormBasicEditText findCarRegEditText;

    /** The {@link ATButton} for {@link R.id#findMyCarButton}. */
    @NonNull
    public final ATButton findMyCarButton;

    /** The {@link TextView} for {@link R.id#textCarDetailsTitles}. */
    @NonNull
    public final TextView textCarDetailsTitles;

    /**
     * Stores the references without checks. Only bind() checks that each required child was found.
     */
    public PartialBuildYourAdvertCarDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ATFormBasicEditText findCarMileageEditText,
            @NonNull ATFormBasicEditText findCarRegEditText, @NonNull ATButton findMyCarButton,
            @NonNull TextView textCarDetailsTitles) {
        this.rootView = rootView;
        this.findCarMileageEditText = findCarMileageEditText;
        this.findCarRegEditText = findCarRegEditText;
        this.findMyCarButton = findMyCarButton;
        this.textCarDetailsTitles = textCarDetailsTitles;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an {@link PartialBuildYourAdvertCarDetailsBinding} instance from the
     * {@code layoutInflater} parameter.
     *
     * @param layoutInflater The layout inflater that creates the views to be bound.
     *
     * @return A new instance of {@link PartialBuildYourAdvertCarDetailsBinding} bound to the
     * inflated views.
     */
    @NonNull
    public static PartialBuildYourAdvertCarDetailsBinding inflate(
            @NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates an {@link PartialBuildYourAdvertCarDetailsBinding} instance from the
     * {@code layoutInflater} parameter.
     *
     * @param layoutInflater The layout inflater that creates the views to be bound.
     * @param parent The parent which may or may not have the views being bound attached to them.
     * @param attachToParent Whether or not the views being bound should be attached to {@code parent}.
     *
     * @return A new instance of {@link PartialBuildYourAdvertCarDetailsBinding} bound to the
     * inflated views.
     */
    @NonNull
    public static PartialBuildYourAdvertCarDetailsBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed for layout params only; attachToParent false here stops it being
        // added twice when addView runs below.
        View root = layoutInflater.inflate(R.layout.partial_build_your_advert_car_details, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, otherwise
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Creates a {@link PartialBuildYourAdvertCarDetailsBinding} instance bound to the given
     * {@code view}.
     *
     * @param view The root view that contains the views to be bound.
     *
     * @return A new instance of {@link PartialBuildYourAdvertCarDetailsBinding} bound to the
     * given view.
     *
     * @throws NullPointerException if any of the required views are not found.
     */
    @NonNull
    public static PartialBuildYourAdvertCarDetailsBinding bind(@NonNull View view) {
        int id;
        // Views are looked up in the order listed. The first one missing ends the block with its
        // ID kept in id for the error below.
        missingId: {
            /* Check the presence of the required views */
            id = R.id.findCarMileageEditText;
            ATFormBasicEditText findCarMileageEditText = ViewBindings.findChildViewById(view, id);
            if (findCarMileageEditText == null) {
                break missingId;
            }

            id = R.id.findCarRegEditText;
            ATFormBasicEditText findCarRegEditText = ViewBindings.findChildViewById(view, id);
            if (findCarRegEditText == null) {
                break missingId;
            }

            id = R.id.findMyCarButton;
            ATButton findMyCarButton = ViewBindings.findChildViewById(view, id);
            if (findMyCarButton == null) {
                break missingId;
            }

            id = R.id.textCarDetailsTitles;
            TextView textCarDetailsTitles = ViewBindings.findChildViewById(view, id);
            if (textCarDetailsTitles == null) {
                break missingId;
            }

            // All four children have been found here. The root cast comes last, so a missing child
            // is reported before a wrong root type.
            return new PartialBuildYourAdvertCarDetailsBinding((ConstraintLayout) view,
                    findCarMileageEditText, findCarRegEditText, findMyCarButton,
                    textCarDetailsTitles);
        }
        // Reached only by break, so the message names the first absent view in lookup order.
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
