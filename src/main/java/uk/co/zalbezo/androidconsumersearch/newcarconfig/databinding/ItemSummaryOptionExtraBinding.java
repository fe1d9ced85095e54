/*
 * Binds the extra-line row of a summary option, which holds a price text view and a title text
 * view under a ConstraintLayout root. inflate creates the row from its layout and passes it to
 * bind. bind resolves the price and then the title, and throws a NullPointerException that names
 * the first missing id. The holder is built only when both were found.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class ItemSummaryOptionExtraBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView summaryOptionExtraPrice;

    @NonNull
    public final TextView summaryOptionExtraTitle;

    public ItemSummaryOptionExtraBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView summaryOptionExtraPrice,
            @NonNull TextView summaryOptionExtraTitle) {
        this.rootView = rootView;
        this.summaryOptionExtraPrice = summaryOptionExtraPrice;
        this.summaryOptionExtraTitle = summaryOptionExtraTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSummaryOptionExtraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSummaryOptionExtraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, since attachToRoot is false and the row
        // itself is returned. It is attached by hand when requested, which fails if parent is
        // null.
        View root = inflater.inflate(R.layout.item_summary_option_extra, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSummaryOptionExtraBinding bind(@NonNull View rootView) {
        // id keeps the first child view that could not be found, for the error message.
        int id;
        missingId: {
            // Price is checked before title, so when both are missing the error reports
            // summary_option_extra_price.
            id = R.id.summary_option_extra_price;
            TextView summaryOptionExtraPrice = ViewBindings.findChildViewById(rootView, id);
            if (summaryOptionExtraPrice == null) {
                break missingId;
            }

            id = R.id.summary_option_extra_title;
            TextView summaryOptionExtraTitle = ViewBindings.findChildViewById(rootView, id);
            if (summaryOptionExtraTitle == null) {
                break missingId;
            }

            // Both children were found to get here. The cast throws ClassCastException if the root
            // is not a ConstraintLayout.
            return new ItemSummaryOptionExtraBinding((ConstraintLayout) rootView,
                    summaryOptionExtraPrice, summaryOptionExtraTitle);
        }
        // Reached only through a break, with id holding the view that was not found.
        // getResourceName expands it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
