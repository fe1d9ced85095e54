/*
 * Holds typed references to the views of the why_register_dialog_page layout, built by the inflate
 * overloads or by bind on an existing root. Only the title view is required. The two description
 * views and the image are looked up but may be absent, so their fields can be null and callers
 * must check them before use.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class WhyRegisterDialogPageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * This field and the next two may be null, because bind stores whatever the lookup returns
     * without checking it.
     */
    @Nullable
    public final ATTextView whyRegisterPageDescription;

    @Nullable
    public final ATTextView whyRegisterPageDescriptionLandscape;

    @Nullable
    public final ImageView whyRegisterPageImage;

    @NonNull
    public final ATTextView whyRegisterPageTitle;

    public WhyRegisterDialogPageBinding(@NonNull LinearLayout rootView,
            @Nullable ATTextView whyRegisterPageDescription,
            @Nullable ATTextView whyRegisterPageDescriptionLandscape,
            @Nullable ImageView whyRegisterPageImage,
            @NonNull ATTextView whyRegisterPageTitle) {
        this.rootView = rootView;
        this.whyRegisterPageDescription = whyRegisterPageDescription;
        this.whyRegisterPageDescriptionLandscape = whyRegisterPageDescriptionLandscape;
        this.whyRegisterPageImage = whyRegisterPageImage;
        this.whyRegisterPageTitle = whyRegisterPageTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WhyRegisterDialogPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true;
     * in that case parent must be non-null.
     */
    @NonNull
    public static WhyRegisterDialogPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.why_register_dialog_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WhyRegisterDialogPageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // These three lookups have no null check, so a missing view just leaves a null field;
            // id is still updated, but it is overwritten before the only break can happen.
            id = R.id.why_register_page_description;
            ATTextView whyRegisterPageDescription = ViewBindings.findChildViewById(rootView, id);
            id = R.id.why_register_page_description_landscape;
            ATTextView whyRegisterPageDescriptionLandscape = ViewBindings.findChildViewById(rootView, id);
            id = R.id.why_register_page_image;
            ImageView whyRegisterPageImage = ViewBindings.findChildViewById(rootView, id);
            id = R.id.why_register_page_title;
            ATTextView whyRegisterPageTitle = ViewBindings.findChildViewById(rootView, id);
            // This is the only break in the block, and by then id is R.id.why_register_page_title,
            // so any missing-view error always names the title.
            if (whyRegisterPageTitle == null) {
                break missingId;
            }

            // The cast happens after the lookups, so a root that is not a LinearLayout fails with
            // ClassCastException instead.
            return new WhyRegisterDialogPageBinding((LinearLayout) rootView,
                    whyRegisterPageDescription, whyRegisterPageDescriptionLandscape,
                    whyRegisterPageImage, whyRegisterPageTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
