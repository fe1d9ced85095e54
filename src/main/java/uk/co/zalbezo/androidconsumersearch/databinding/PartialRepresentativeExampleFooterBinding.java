/*
 * Binds the partial_representative_example_footer layout, a LinearLayout with a title, body copy
 * and a find-out-more button, to typed fields. Either inflate overload inflates the layout and
 * calls bind. bind looks each child up by id in a fixed order, requires all three, and constructs
 * the binding only once every lookup has succeeded.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

/**
 * A view binding class for the partial representative example footer layout
 */
public final class PartialRepresentativeExampleFooterBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind casts its argument to LinearLayout, so the layout root must be
     * one.
     */
    public final LinearLayout rootView;

    @NonNull
    public final ATTextView representativeExampleCopy;

    @NonNull
    public final ATTextView representativeExampleTitle;

    @NonNull
    public final ATButton representativeFindOutMoreButton;

    /**
     * Stores the views as given; only bind checks that they exist.
     */
    public PartialRepresentativeExampleFooterBinding(@NonNull LinearLayout rootView,
            @NonNull ATTextView representativeExampleCopy,
            @NonNull ATTextView representativeExampleTitle,
            @NonNull ATButton representativeFindOutMoreButton) {
        this.rootView = rootView;
        this.representativeExampleCopy = representativeExampleCopy;
        this.representativeExampleTitle = representativeExampleTitle;
        this.representativeFindOutMoreButton = representativeFindOutMoreButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, leaving the caller to add the root to a
     * container.
     */
    @NonNull
    public static PartialRepresentativeExampleFooterBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartialRepresentativeExampleFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent with attachToRoot false lets the inflater size the root for that parent
        // without adding it. When attachToParent is true, parent must be non-null because addView
        // is called on it.
        View root = inflater.inflate(R.layout.partial_representative_example_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartialRepresentativeExampleFooterBinding bind(@NonNull View rootView) {

        int id;
        // Lookups run in the order copy, title, button. A break leaves id at the first lookup that
        // returned null, so, for example, a layout lacking only the button reports
        // representative_find_out_more_button.
        missingId:
        {
            id = R.id.representative_example_copy;
            ATTextView representativeExampleCopy = ViewBindings.findChildViewById(rootView, id);
            if (representativeExampleCopy == null) {
                break missingId;
            }

            id = R.id.representative_example_title;
            ATTextView representativeExampleTitle = ViewBindings.findChildViewById(rootView, id);
            if (representativeExampleTitle == null) {
                break missingId;
            }

            id = R.id.representative_find_out_more_button;
            ATButton representativeFindOutMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (representativeFindOutMoreButton == null) {
                break missingId;
            }

            return new PartialRepresentativeExampleFooterBinding((LinearLayout) rootView,
                    representativeExampleCopy, representativeExampleTitle,
                    representativeFindOutMoreButton);
        }
        // Maps the failing id to its resource name for the thrown message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
