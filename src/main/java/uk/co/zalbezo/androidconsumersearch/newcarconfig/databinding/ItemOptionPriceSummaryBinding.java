/*
 * Keeps typed references to the root and the two text views of an option price summary row.
 * inflate builds the layout and hands its root to bind. bind can also be called on a root inflated
 * elsewhere. bind resolves the price view first and then the title view, and throws on the first
 * one that is absent, so a returned holder never has a null field.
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

public final class ItemOptionPriceSummaryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView optionPrice;

    @NonNull
    public final TextView optionPriceTitle;

    public ItemOptionPriceSummaryBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView optionPrice, @NonNull TextView optionPriceTitle) {
        this.rootView = rootView;
        this.optionPrice = optionPrice;
        this.optionPriceTitle = optionPriceTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOptionPriceSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOptionPriceSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the row itself, with layout
        // params taken from parent when one is given. Attaching is then done only when asked,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_option_price_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOptionPriceSummaryBinding bind(@NonNull View rootView) {
        // id keeps the first child view that could not be found, for the error message.
        int id;
        missingId: {
            id = R.id.option_price;
            TextView optionPrice = ViewBindings.findChildViewById(rootView, id);
            if (optionPrice == null) {
                break missingId;
            }

            id = R.id.option_price_title;
            TextView optionPriceTitle = ViewBindings.findChildViewById(rootView, id);
            if (optionPriceTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // both children were already found.
            return new ItemOptionPriceSummaryBinding((ConstraintLayout) rootView, optionPrice,
                    optionPriceTitle);
        }
        // Only a break reaches this point. For example, if option_price is present but
        // option_price_title is not, id still holds the title's id and the message names that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
