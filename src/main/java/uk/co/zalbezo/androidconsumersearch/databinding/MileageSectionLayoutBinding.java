/*
 * Wraps the views of the mileage section layout in one object. inflate creates the layout and
 * hands its root to bind. bind finds each child view by ID and passes them to the constructor, and
 * callers then read the public final fields. A missing child stops bind with a
 * NullPointerException naming that ID, so a binding only exists once every view has been found.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

/**
 * <p>A {@link ViewBinding} implementation that holds a reference to each
 * {@link View} with an ID in the layout mileage_section_layout.xml.</p>
 *
 * @see ViewBinding
 */
public final class MileageSectionLayoutBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot. bind casts the given view to ConstraintLayout, so
     * any other root type fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView mileageDeviationIcon;

    @NonNull
    public final TextView mileageDeviationText;

    @NonNull
    public final ImageView mileageIcon;

    /**
     * Holds the same object as rootView, because bind assigns the root to it rather than searching
     * for a child.
     */
    @NonNull
    public final ConstraintLayout mileageSectionLayout;

    @NonNull
    public final TextView mileageText;

    @NonNull
    public static MileageSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is created detached and gets no parent-supplied layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MileageSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new root rather than the parent, while a given
        // parent still supplies layout parameters. The root is then added by hand when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.mileage_section_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public MileageSectionLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView mileageDeviationIcon, @NonNull TextView mileageDeviationText,
            @NonNull ImageView mileageIcon, @NonNull ConstraintLayout mileageSectionLayout,
            @NonNull TextView mileageText) {
        this.rootView = rootView;
        this.mileageDeviationIcon = mileageDeviationIcon;
        this.mileageDeviationText = mileageDeviationText;
        this.mileageIcon = mileageIcon;
        this.mileageSectionLayout = mileageSectionLayout;
        this.mileageText = mileageText;
    }

    @NonNull
    public static MileageSectionLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by its ID.
        int id;
        // id is set just before each lookup, so after a break it holds the ID that failed. For
        // example, if only mileageText is absent, the three earlier lookups pass and the message
        // names mileageText.
        missingId: {
            id = R.id.mileageDeviationIcon;
            ImageView mileageDeviationIcon = ViewBindings.findChildViewById(rootView, id);
            if (mileageDeviationIcon == null) {
                break missingId;
            }

            id = R.id.mileageDeviationText;
            TextView mileageDeviationText = ViewBindings.findChildViewById(rootView, id);
            if (mileageDeviationText == null) {
                break missingId;
            }

            id = R.id.mileageIcon;
            ImageView mileageIcon = ViewBindings.findChildViewById(rootView, id);
            if (mileageIcon == null) {
                break missingId;
            }

            // The root is reused for this field with no lookup or null check, so this step can
            // never trigger the missing-view error.
            ConstraintLayout mileageSectionLayout = (ConstraintLayout) rootView;

            id = R.id.mileageText;
            TextView mileageText = ViewBindings.findChildViewById(rootView, id);
            if (mileageText == null) {
                break missingId;
            }

            return new MileageSectionLayoutBinding((ConstraintLayout) rootView,
                    mileageDeviationIcon, mileageDeviationText, mileageIcon, mileageSectionLayout,
                    mileageText);
        }
        // getResourceName turns the numeric ID into a readable "package:id/name" string for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
