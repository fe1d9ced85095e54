/*
 * Shows dealer contact rows in a GridView and sizes the grid's height to fit every row, so the
 * grid is laid out at full height rather than scrolling by itself. The rows come from
 * visibleDealers, a working list that holds either every dealer or only the chosen one. Tapping a
 * row narrows that list to the tapped dealer. The row's change-dealer control, wired to
 * clearFilterListener, restores the full list. Each change to the list is followed by
 * notifyDataSetChanged and then measureListView, so the rows and the grid height stay in step. Row
 * views are built and filled by VirtualStockDealerRowBinder.
 */
package uk.co.zalbezo.androidconsumersearch.ui.virtualstock;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails;

public class VirtualStockDealerListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * The list that rows are drawn from; it holds all dealers when nothing is selected, or a
     * single dealer once one is chosen.
     */
    @NonNull
    private List<DealerContactDetails> visibleDealers;

    /**
     * Keeps the caller's list as given and is only read in this class, so it is what the full view
     * is rebuilt from.
     */
    @NonNull
    private List<DealerContactDetails> allDealers;

    private final LayoutInflater layoutInflater;

    private GridView gridView;

    private Context context;

    private VirtualStockDealerRowBinder rowBinder;

    private boolean twoColumns;

    private DealerContactDetails selectedDealer;

    /**
     * Refills the visible list from allDealers and clears the selection, then re-measures so the
     * grid grows back to fit every dealer.
     */
    private View.OnClickListener clearFilterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            visibleDealers.clear();
            visibleDealers.addAll(allDealers);
            selectedDealer = null;
            notifyDataSetChanged();
            measureListView();
        }
    };

    public VirtualStockDealerListAdapter(final Context context,
                                         final GridView gridView,
                                         final List<DealerContactDetails> dealers,
                                         boolean twoColumns) {
        super();
        this.layoutInflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0 and measuring yields no rows.
        this.allDealers = dealers != null ? dealers : new ArrayList<DealerContactDetails>();
        // Copied so that narrowing to one dealer leaves allDealers untouched.
        this.visibleDealers = new ArrayList<>(allDealers);
        this.context = context;
        this.gridView = gridView;
        this.twoColumns = twoColumns;
        this.rowBinder = new VirtualStockDealerRowBinder();
    }

    @Override
    public int getCount() {
        return visibleDealers.size();
    }

    @Override
    public Object getItem(int i) {
        return visibleDealers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        DealerContactDetails rowData = (DealerContactDetails) getItem(i);
        if (view == null) {
            view = rowBinder.inflate(layoutInflater);
        }
        // The whole visible list goes to the binder, which draws the selected style whenever that
        // list has exactly one entry.
        rowBinder.bind(VirtualStockDealerRowBinder.DealerRowHolder.class.cast(view.getTag()),
                rowData,
                visibleDealers,
                context,
                clearFilterListener);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        DealerContactDetails itemData = (DealerContactDetails) getItem(index);
        // Compared by reference, so tapping the dealer that is already selected changes nothing;
        // retainAll then keeps only entries equal to the tapped one.
        if (itemData != selectedDealer) {
            selectedDealer = itemData;
            visibleDealers.retainAll(Collections.singletonList(selectedDealer));
            notifyDataSetChanged();
            measureListView();
        }
    }

    public DealerContactDetails getSelectedDealer() {
        return selectedDealer;
    }

    public void measureListView() {
        int totalHeight;
        int itemsCount = getCount();

        // In single-column mode each row is inflated fresh, since getView gets no view to reuse,
        // and measured with unspecified constraints; the heights are summed.
        if (!twoColumns) {
            totalHeight = 0;
            for (int index = 0; index < getCount(); index++) {
                View listItem = getView(index, null, gridView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
        } else if (itemsCount == 0) {
            totalHeight = 0;
        } else { //Expecting all list items to be of the same height
            // Two-column mode measures only the first row; an empty list is handled above.
            View listItem = getView(0, null, gridView);
            listItem.measure(0, 0);
            // Rows are counted by rounding items up to pairs, e.g. 5 items give 2 + 1 = 3 rows, so
            // the first row's height is multiplied by 3.
            totalHeight = listItem.getMeasuredHeight() * ((itemsCount / 2) + (itemsCount % 2));
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // One unit per item after the first is added, e.g. 5 items add 4.
        params.height = totalHeight + (getCount() - 1);
        gridView.setLayoutParams(params);
        gridView.requestLayout();
    }

    /**
     * A null dealer only clears the field and leaves the visible list as it is; neither case
     * notifies or re-measures, so those steps are left to the caller.
     */
    public void setSelectedDealer(@Nullable final DealerContactDetails selectedDealer) {
        this.selectedDealer = selectedDealer;
        if (selectedDealer != null) {
            this.visibleDealers = new ArrayList<>(Collections.singletonList(selectedDealer));
        }
    }
}
