/*
 * Binds the partial_search_result_cash_price layout, a RelativeLayout, to typed fields for a
 * search result's price area. The inflate overloads inflate the layout and call bind. bind
 * requires four views (admin fees, total price, price indicator and saving) and treats the two rrp
 * views as optional, so those may be null in the binding.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.priceindicator.PriceIndicatorTextView;

public final class PartialSearchResultCashPriceBinding implements ViewBinding {

    public final RelativeLayout rootView;

    @NonNull
    public final TextView adminFees;

    @NonNull
    public final ATTextView advertTotalPrice;

    @NonNull
    public final PriceIndicatorTextView priceIndicator;

    /**
     * Nullable together with rrpView: bind looks both up without failing, so either can be null
     * when the layout lacks it, and callers must check each before use.
     */
    @Nullable
    public final TextView rrpValue;

    @Nullable
    public final LinearLayout rrpView;

    @NonNull
    public final TextView saving;

    /**
     * Performs no checks; bind is what guarantees that the four non-null views are present.
     */
    public PartialSearchResultCashPriceBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView adminFees, @NonNull ATTextView advertTotalPrice,
            @NonNull PriceIndicatorTextView priceIndicator, @Nullable TextView rrpValue,
            @Nullable LinearLayout rrpView, @NonNull TextView saving) {
        this.rootView = rootView;
        this.adminFees = adminFees;
        this.advertTotalPrice = advertTotalPrice;
        this.priceIndicator = priceIndicator;
        this.rrpValue = rrpValue;
        this.rrpView = rrpView;
        this.saving = saving;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PartialSearchResultCashPriceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartialSearchResultCashPriceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent provides layout params only. addView below handles attachment, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.partial_search_result_cash_price, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartialSearchResultCashPriceBinding bind(@NonNull View rootView) {

        int id;
        // Each required lookup sets id first, so the throw reports the first required view missing
        // in the order admin_fees, advert_total_price, price_indicator, saving.
        missingId:
        {
            id = R.id.admin_fees;
            TextView adminFees = ViewBindings.findChildViewById(rootView, id);
            if (adminFees == null) {
                break missingId;
            }

            id = R.id.advert_total_price;
            ATTextView advertTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (advertTotalPrice == null) {
                break missingId;
            }

            id = R.id.price_indicator;
            PriceIndicatorTextView priceIndicator = ViewBindings.findChildViewById(rootView, id);
            if (priceIndicator == null) {
                break missingId;
            }

            // Optional lookups pass the id constant directly and leave id untouched. A missing rrp
            // view therefore neither fails bind nor changes which id a later failure reports; if
            // saving is also absent, the message names saving.
            TextView rrpValue = ViewBindings.findChildViewById(rootView, R.id.rrp_value);

            LinearLayout rrpView = ViewBindings.findChildViewById(rootView, R.id.rrp_view);

            id = R.id.saving;
            TextView saving = ViewBindings.findChildViewById(rootView, id);
            if (saving == null) {
                break missingId;
            }

            // The cast requires rootView to be a RelativeLayout and throws ClassCastException
            // otherwise.
            return new PartialSearchResultCashPriceBinding((RelativeLayout) rootView, adminFees,
                    advertTotalPrice, priceIndicator, rrpValue, rrpView, saving);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
