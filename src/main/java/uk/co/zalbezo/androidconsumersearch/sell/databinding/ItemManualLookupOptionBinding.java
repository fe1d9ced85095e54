package uk.co.zalbezo.androidconsumersearch.sell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.sell.R;
import uk.co.zalbezo.androidconsumersearch.widgets.forms.ATFormBasicTextView;

/**
 * ViewBinding class for the {@link R.layout#item_manual_lookup_option} layout.
 *
 * <p>
 * Contained views:
 * </p>
 * <ul>
 *   <li>{@link R.id#manualLookupField manualLookupField} is a {@link ATFormBasicTextView}</li>
 * </ul>
 */
public final class ItemManualLookupOptionBinding implements ViewBinding {
    /**
     * Root returned by getRoot(); bind() requires the bound view to be a LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    /** The {@link ATFormBasicTextView} for {@link R.id#manualLookupField}. */
    @NonNull
    public final ATFormBasicTextView manualLookupField;

    /**
     * Assigns the views without checks; use bind() or inflate() to get the lookup and the
     * missing-view error.
     */
    public ItemManualLookupOptionBinding(@NonNull LinearLayout rootView,
            @NonNull ATFormBasicTextView manualLookupField) {
        this.rootView = rootView;
        this.manualLookupField = manualLookupField;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an {@link ItemManualLookupOptionBinding} instance from the {@code layoutInflater}
     * parameter.
     *
     * @param layoutInflater The layout inflater that creates the views to be bound.
     *
     * @return A new instance of {@link ItemManualLookupOptionBinding} bound to the inflated views.
     */
    @NonNull
    public static ItemManualLookupOptionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates an {@link ItemManualLookupOptionBinding} instance from the {@code layoutInflater}
     * parameter.
     *
     * @param layoutInflater The layout inflater that creates the views to be bound.
     * @param parent The parent which may or may not have the views being bound attached to them.
     * @param attachToParent Whether or not the views being bound should be attached to {@code parent}.
     *
     * @return A new instance of {@link ItemManualLookupOptionBinding} bound to the inflated views.
     */
    @NonNull
    public static ItemManualLookupOptionBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent's layout params apply; attaching is a separate
        // step below.
        View root = layoutInflater.inflate(R.layout.item_manual_lookup_option, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Creates a {@link ItemManualLookupOptionBinding} instance bound to the given {@code view}.
     *
     * @param view The root view that contains the views to be bound.
     *
     * @return A new instance of {@link ItemManualLookupOptionBinding} bound to the given view.
     *
     * @throws NullPointerException if any of the required views are not found.
     */
    @NonNull
    public static ItemManualLookupOptionBinding bind(@NonNull View view) {
        int id;
        // A lookup that fails breaks out with id still set, and that id names the missing view in
        // the exception.
        missingId: {
            /* Check the presence of the required views */
            id = R.id.manualLookupField;
            ATFormBasicTextView manualLookupField = ViewBindings.findChildViewById(view, id);
            if (manualLookupField == null) {
                break missingId;
            }

            // The cast is done only after the lookup succeeds, so a root that is not a
            // LinearLayout throws ClassCastException rather than the missing-view error.
            return new ItemManualLookupOptionBinding((LinearLayout) view, manualLookupField);
        }
        // Resolves the numeric ID to its resource name so the message names the missing view. This
        // needs the view's Resources to know the ID.
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
