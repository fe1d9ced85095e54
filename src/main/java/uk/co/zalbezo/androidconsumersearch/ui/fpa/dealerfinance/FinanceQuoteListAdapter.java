/*
 * Feeds a ListView of finance quote rows, each of which can expand to show a description. When
 * there are no rows and the adapter was told to, it shows a single error row instead. Row views
 * are inflated and bound through QuoteInfoRowBinder, whose holder is kept in each view's tag. As
 * the item click listener, it flips a row's open flag, updates the clicked view in place and
 * records the click with the selected quote type.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceInfoRow;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;

public class FinanceQuoteListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private static final int FINANCE_ROW = 1;
    private static final int CALCULATOR_ERROR = 0;
    /**
     * Two view types, numbered 0 and 1, since the list requires every type to lie below
     * getViewTypeCount.
     */
    private static final int TOTAL_VIEW_TYPE_COUNT = FINANCE_ROW + 1;

    public LayoutInflater inflater;
    public QuoteInfoRowBinder rowBinder;
    public List<FinanceInfoRow> rows;
    /**
     * Set by configureErrorState, shown in the error row and read by hasError, where a blank
     * message counts as no error.
     */
    public String errorMessage;
    public String selectedQuoteType;
    public boolean hasHeaderRow;
    public boolean showErrorRowWhenEmpty;
    public EventBus eventBus;
    public Channel channel;

    public FinanceQuoteListAdapter(Context context, Channel channel, EventBus eventBus, boolean showErrorRowWhenEmpty,
                                   boolean hasHeaderRow) {
        this.channel = channel;
        this.eventBus = eventBus;
        this.showErrorRowWhenEmpty = showErrorRowWhenEmpty;
        this.hasHeaderRow = hasHeaderRow;
        rowBinder = new QuoteInfoRowBinder();
        rows = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void configureErrorState(String errorMessage) {
        this.errorMessage = errorMessage;
        if (rows != null) {
            // rows holds the caller's list from setFinanceInfoRows by reference, so clearing it
            // here also empties that list; once it is empty, getCount gives the single error row
            // only when showErrorRowWhenEmpty is set.
            rows.clear();
        }
    }

    @Override
    public int getCount() {
        // With no rows the count is 1 if an error row should show and 0 otherwise; three rows give
        // 3 whatever the flag.
        if (rows.isEmpty()) {
            if (showErrorRowWhenEmpty) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return rows.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; onItemClick never reads the id.
        return 0;
    }

    private View generateViewForRow(int viewType, View potentialView, ViewGroup parent, int position) {
        View view = potentialView;
        switch (viewType){
            case CALCULATOR_ERROR:
                if (view == null) {
                    view = inflater.inflate(R.layout.list_item_finance_calculator_error, null);
                }
                TextView financeCalculatorErrorMessageText = (TextView) view.findViewById(R.id
                        .financeCalculatorErrorMessageText);
                financeCalculatorErrorMessageText.setText(errorMessage);
                break;
            case FINANCE_ROW:
                // Every finance row, including a single one, is inflated if needed and bound.
                if (getCount() > 0) {
                    // A recycled view without the binder's holder in its tag is inflated afresh,
                    // so bind always receives a QuoteInfoRowViews.
                    if (view == null || view.getTag() == null) {
                        view = rowBinder.inflate(inflater);
                    }
                    FinanceInfoRow row = rows.get(position);
                    rowBinder.bind((QuoteInfoRowBinder.QuoteInfoRowViews) view.getTag(), row);
                }
                break;
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return TOTAL_VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The error type is returned only when the list is empty and the flag is set, which is
        // exactly when getCount reports the single error row at position 0.
        if (rows.isEmpty() && showErrorRowWhenEmpty) {
            return CALCULATOR_ERROR;
        } else {
            return FINANCE_ROW;
        }
    }

    @Override
    public View getView(int position, View potentialView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        return generateViewForRow(viewType, potentialView, parent, position);
    }

    public boolean hasError() {
        return StringUtils.isNotBlank(errorMessage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The error row is skipped, so clicking it neither toggles nor tracks anything.
        if (getItemViewType(position) == FINANCE_ROW) {
            FinanceInfoRow financeInfoRow;
            // hasHeaderRow is false for the finance calculator, whose list has a non-clickable header
            // view at position 0, so there the position is shifted down by one.
            if (!hasHeaderRow) {
                financeInfoRow = (FinanceInfoRow) getItem(position - 1);
            } else {
                financeInfoRow = (FinanceInfoRow) getItem(position);
            }
            View additionalInfoSection = view.findViewById(R.id.quote_info_description);
            ImageView expandCollapseIcon = (ImageView) view.findViewById(R.id.quote_info_expand_collapse_icon);

            // isOpen holds the state before the flip: an open row is closed, so its description is
            // hidden and the plus icon shown, matching what bind draws for a closed row.
            boolean isOpen = financeInfoRow.isOpen();
            financeInfoRow.setOpen(!isOpen);
            if (additionalInfoSection != null) {
                additionalInfoSection.setVisibility(isOpen ? View.GONE : View.VISIBLE);
            }

            if (expandCollapseIcon != null) {
                expandCollapseIcon.setImageResource(isOpen ? R.drawable.ic_plus_blue : R.drawable.ic_minus_blue);
            }

            LinkTracker.trackDealerFinanceMoreInfoSection(eventBus, channel, selectedQuoteType, financeInfoRow.getTitle(),
                    hasHeaderRow);
        }
    }

    public void setSelectedQuoteType(String selectedQuoteType) {
        this.selectedQuoteType = selectedQuoteType;
    }

    public void setFinanceInfoRows(List<FinanceInfoRow> financeInfoRows) {
        this.rows = financeInfoRows;
    }
}
