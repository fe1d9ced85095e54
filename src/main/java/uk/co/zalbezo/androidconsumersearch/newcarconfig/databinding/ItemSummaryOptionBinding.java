/*
 * Gives typed access to the five child views of one summary option row: the option image, the
 * title, the subtitle, the subtitle image and the price. Both inflate overloads create the row and
 * end in bind. bind can also wrap a root that was inflated elsewhere. bind finds the children one
 * by one in a fixed order and throws at the first missing one, so the constructor only ever
 * receives found views. The public fields are final, so a holder stays tied to the same views for
 * its whole life.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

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

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class ItemSummaryOptionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView summaryOptionImage;

    @NonNull
    public final TextView summaryOptionPrice;

    @NonNull
    public final TextView summaryOptionSubtitle;

    @NonNull
    public final ImageView summaryOptionSubtitleImage;

    @NonNull
    public final TextView summaryOptionTitle;

    public ItemSummaryOptionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView summaryOptionImage, @NonNull TextView summaryOptionPrice,
            @NonNull TextView summaryOptionSubtitle,
            @NonNull ImageView summaryOptionSubtitleImage, @NonNull TextView summaryOptionTitle) {
        this.rootView = rootView;
        this.summaryOptionImage = summaryOptionImage;
        this.summaryOptionPrice = summaryOptionPrice;
        this.summaryOptionSubtitle = summaryOptionSubtitle;
        this.summaryOptionSubtitleImage = summaryOptionSubtitleImage;
        this.summaryOptionTitle = summaryOptionTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSummaryOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSummaryOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false, so the inflater returns this row rather than the parent,
        // and the parent only lends layout params. When attachToParent is true, parent must not be
        // null, or addView throws.
        View root = inflater.inflate(R.layout.item_summary_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSummaryOptionBinding bind(@NonNull View rootView) {
        // id keeps the first child view that could not be found, for the error message.
        int id;
        missingId: {
            // The lookups run from image through title in this order, and id is overwritten before
            // each one. Any error therefore names the first missing view in that order, not every
            // missing view.
            id = R.id.summary_option_image;
            ImageView summaryOptionImage = ViewBindings.findChildViewById(rootView, id);
            if (summaryOptionImage == null) {
                break missingId;
            }

            id = R.id.summary_option_price;
            TextView summaryOptionPrice = ViewBindings.findChildViewById(rootView, id);
            if (summaryOptionPrice == null) {
                break missingId;
            }

            id = R.id.summary_option_subtitle;
            TextView summaryOptionSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (summaryOptionSubtitle == null) {
                break missingId;
            }

            // The subtitle image is required just like the other four children. A layout without
            // it makes bind throw rather than leave this field null.
            id = R.id.summary_option_subtitle_image;
            ImageView summaryOptionSubtitleImage = ViewBindings.findChildViewById(rootView, id);
            if (summaryOptionSubtitleImage == null) {
                break missingId;
            }

            id = R.id.summary_option_title;
            TextView summaryOptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (summaryOptionTitle == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed. The root is cast to ConstraintLayout,
            // which throws ClassCastException for any other root type.
            return new ItemSummaryOptionBinding((ConstraintLayout) rootView, summaryOptionImage,
                    summaryOptionPrice, summaryOptionSubtitle, summaryOptionSubtitleImage,
                    summaryOptionTitle);
        }
        // Control gets here only by a break. For example, if summary_option_subtitle is missing,
        // id was last set to that view's id, and the message carries its package:type/name string
        // from getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
