/*
 * Binds a summary row that shows an image, a title and a price above a nested RecyclerView of
 * options. inflate creates the row and delegates to bind. bind can also wrap a root inflated
 * elsewhere. bind checks the four children in a fixed order and throws a NullPointerException
 * naming the first missing id, so a returned holder has all four set. Only references are stored,
 * so configuring the nested list, such as giving it a layout manager and an adapter, is left to
 * whoever holds the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class ItemSummaryOptionsListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView summaryOptionImage;

    @NonNull
    public final TextView summaryOptionPrice;

    @NonNull
    public final TextView summaryOptionTitle;

    @NonNull
    public final RecyclerView summaryOptionsRecyclerView;

    public ItemSummaryOptionsListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView summaryOptionImage, @NonNull TextView summaryOptionPrice,
            @NonNull TextView summaryOptionTitle,
            @NonNull RecyclerView summaryOptionsRecyclerView) {
        this.rootView = rootView;
        this.summaryOptionImage = summaryOptionImage;
        this.summaryOptionPrice = summaryOptionPrice;
        this.summaryOptionTitle = summaryOptionTitle;
        this.summaryOptionsRecyclerView = summaryOptionsRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSummaryOptionsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSummaryOptionsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the row itself comes back and the parent only supplies
        // layout params. Attaching happens only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_summary_options_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSummaryOptionsListBinding bind(@NonNull View rootView) {
        // id keeps the first child view that could not be found, for the error message.
        int id;
        missingId: {
            // The three lookups before the list share their ids with the single summary option
            // row, so both layouts must define summary_option_image, summary_option_price and
            // summary_option_title.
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

            id = R.id.summary_option_title;
            TextView summaryOptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (summaryOptionTitle == null) {
                break missingId;
            }

            // The nested list is required. If the layout lacks it, bind throws here even though
            // the three earlier views were found.
            id = R.id.summary_options_recycler_view;
            RecyclerView summaryOptionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (summaryOptionsRecyclerView == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The root must be a ConstraintLayout, or
            // the cast throws ClassCastException.
            return new ItemSummaryOptionsListBinding((ConstraintLayout) rootView, summaryOptionImage,
                    summaryOptionPrice, summaryOptionTitle, summaryOptionsRecyclerView);
        }
        // Only a break leads here. id was set just before the lookup that returned null, so the
        // message names exactly that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
