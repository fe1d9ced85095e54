/*
 * Inflates quote info rows and binds FinanceInfoRow values to them, looking up the child views
 * once per inflation. inflate stores a QuoteInfoRowViews holder in the view's tag. Callers pass
 * that holder back to bind, so recycled views are refilled without searching for their children
 * again.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceInfoRow;

public class QuoteInfoRowBinder {

    public static class QuoteInfoRowViews {
        public TextView titleView;
        public TextView valueView;
        public TextView descriptionView;
        public ImageView iconView;
    }

    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_quote_info, null);

        QuoteInfoRowViews viewBag = new QuoteInfoRowViews();
        viewBag.titleView = (TextView) view.findViewById(R.id.quote_info_title);
        viewBag.valueView = (TextView) view.findViewById(R.id.quote_info_value);
        viewBag.descriptionView = (TextView) view.findViewById(R.id.quote_info_description);
        viewBag.iconView = (ImageView) view.findViewById(R.id.quote_info_expand_collapse_icon);

        view.setTag(viewBag);
        return view;
    }

    /**
     * Each view is null-checked, so a layout missing one still binds the rest; an open row shows
     * its description and the minus icon, while a closed one hides the description and shows the
     * plus.
     */
    public void bind(QuoteInfoRowViews viewBag, FinanceInfoRow row) {
        if (viewBag.titleView != null) {
            viewBag.titleView.setText(row.getTitle());
        }

        if (viewBag.valueView != null) {
            viewBag.valueView.setText(row.getValue());
        }

        if (viewBag.descriptionView != null) {
            viewBag.descriptionView.setVisibility(row.isOpen() ? View.VISIBLE : View.GONE);
            viewBag.descriptionView.setText(row.getDescription());
        }

        if (viewBag.iconView != null) {
            viewBag.iconView.setImageResource(row.isOpen() ? R.drawable.ic_minus_blue : R.drawable.ic_plus_blue);
        }
    }
}
