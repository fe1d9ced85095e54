package uk.co.zalbezo.androidconsumersearch.sell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.sell.R;

/**
 * ViewBinding class for the {@link R.layout#item_feature_select_group} layout.
 *
 * <p>
 * Contained views:
 * </p>
 * <ul>
 *   <li>{@link R.id#featureGroupCheckBox featureGroupCheckBox} is a {@link CheckBox}</li>
 *   <li>{@link R.id#selectedFeatureText selectedFeatureText} is a {@link TextView}</li>
 * </ul>
 */
public final class ItemFeatureSelectGroupBinding implements ViewBinding {
    /**
     * Root view of the inflated layout, returned by getRoot(); bind() fills it with the same
     * object as rootView.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /** The {@link CheckBox} for {@link R.id#featureGroupCheckBox}. */
    @NonNull
    public final CheckBox featureGroupCheckBox;

    /**
     * Holds the same LinearLayout as rootLayout, because bind() passes one cast view for both
     * parameters.
     */
    @NonNull
    public final LinearLayout rootView;

    /** The {@link TextView} for {@link R.id#selectedFeatureText}. */
    @NonNull
    public final TextView selectedFeatureText;

    /**
     * Stores the views as given with no checks; bind() is the path that checks the required
     * children exist first.
     */
    public ItemFeatureSelectGroupBinding(@NonNull LinearLayout rootLayout,
            @NonNull CheckBox featureGroupCheckBox, @NonNull LinearLayout rootView,
            @NonNull TextView selectedFeatureText) {
        this.rootLayout = rootLayout;
        this.featureGroupCheckBox = featureGroupCheckBox;
        this.rootView = rootView;
        this.selectedFeatureText = selectedFeatureText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates an {@link ItemFeatureSelectGroupBinding} instance from the {@code layoutInflater}
     * parameter.
     *
     * @param layoutInflater The layout inflater that creates the views to be bound.
     *
     * @return A new instance of {@link ItemFeatureSelectGroupBinding} bound to the inflated views.
     */
    @NonNull
    public static ItemFeatureSelectGroupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates an {@link ItemFeatureSelectGroupBinding} instance from the {@code layoutInflater}
     * parameter.
     *
     * @param layoutInflater The layout inflater that creates the views to be bound.
     * @param parent The parent which may or may not have the views being bound attached to them.
     * @param attachToParent Whether or not the views being bound should be attached to {@code parent}.
     *
     * @return A new instance of {@link ItemFeatureSelectGroupBinding} bound to the inflated views.
     */
    @NonNull
    public static ItemFeatureSelectGroupBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when a parent is given, so the parent's layout
        // params still apply. Attaching happens afterwards on request.
        View root = layoutInflater.inflate(R.layout.item_feature_select_group, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null, because
            // only the one-argument inflate passes null safely.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Creates a {@link ItemFeatureSelectGroupBinding} instance bound to the given {@code view}.
     *
     * @param view The root view that contains the views to be bound.
     *
     * @return A new instance of {@link ItemFeatureSelectGroupBinding} bound to the given view.
     *
     * @throws NullPointerException if any of the required views are not found.
     */
    @NonNull
    public static ItemFeatureSelectGroupBinding bind(@NonNull View view) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the missing view's ID,
        // so the exception below can name it.
        missingId: {
            /* Check the presence of the required views */
            id = R.id.featureGroupCheckBox;
            CheckBox featureGroupCheckBox = ViewBindings.findChildViewById(view, id);
            if (featureGroupCheckBox == null) {
                break missingId;
            }

            // The cast runs after the first lookup, so a missing checkbox is reported before a
            // root that is not a LinearLayout fails with ClassCastException.
            LinearLayout root = (LinearLayout) view;

            id = R.id.selectedFeatureText;
            TextView selectedFeatureText = ViewBindings.findChildViewById(view, id);
            if (selectedFeatureText == null) {
                break missingId;
            }

            // The same root is passed twice, once for rootLayout and once for rootView.
            return new ItemFeatureSelectGroupBinding(root, featureGroupCheckBox, root,
                    selectedFeatureText);
        }
        // Reached only through a break, so id is always the first required ID that was not found.
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
