/*
 * RecyclerView adapter that shows one content cell per advert and, when showSellCell is set, an
 * action cell after at most five adverts. The view type chooses which layout and view holder are
 * created. Binding passes each position's advert, or null for the action cell, to MMABinder along
 * with a matching MMARecyclerViewClickListener.
 */
package uk.co.zalbezo.androidconsumersearch.ui.mma;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.ui.account.AccountActionCellViewHolder;
import uk.co.zalbezo.androidconsumersearch.ui.account.AccountContentCellViewHolder;
import uk.co.zalbezo.androidconsumersearch.ui.account.MMARecyclerViewClickListener;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;

public class ManageMyAdRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values serve only as view-type keys shared by getItemViewType and onCreateViewHolder.
     */
    public static final int ACTION_CELL = 0;
    public static final int MULTIPLE_ITEM_CELL = 2;

    public EventBus eventBus;
    public FragmentManager fragmentManager;
    /**
     * The list is held by reference, so changes the caller makes show up once the adapter is
     * notified.
     */
    public List<MMAListItem> adverts;
    public boolean showSellCell;
    public NavigationRoute navigationRoute;

    public ManageMyAdRecyclerViewAdapter(EventBus eventBus, List<MMAListItem> adverts,
                                         FragmentManager fragmentManager, boolean showSellCell,
                                         NavigationRoute navigationRoute) {
        this.adverts = adverts;
        this.eventBus = eventBus;
        this.fragmentManager = fragmentManager;
        this.showSellCell = showSellCell;
        this.navigationRoute = navigationRoute;
    }

    @Override
    public int getItemCount() {
        // With the sell cell the count is capped at six: 3 adverts give 4 items with the action
        // cell at position 3, while 8 adverts give 6 items, with adverts at positions 0 to 4 and
        // the action cell at 5.
        if (showSellCell) {
            if (adverts.size() >= 5) {
                return 6;
            }
            return adverts.size() + 1; // Add 1 here for the sell cell.
        } else {
            return adverts.size();
        }
    }

    @Override
    public int getItemViewType(int i) {
        // These two checks pick out the same last position that getItemCount reserves for the
        // action cell.
        if (adverts.size() >= 5 && i == 5 && showSellCell) {
            return ACTION_CELL;
        }

        if (adverts.size() < 5 && i == adverts.size() && showSellCell) {
            return ACTION_CELL;
        }

        return MULTIPLE_ITEM_CELL;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, final int i) {
        // With the sell cell the last position binds a null item, so MMABinder and the click
        // listener both receive null there.
        MMAListItem listItem = showSellCell ? (i == getItemCount() - 1 ? null : adverts.get(i)) : adverts.get(i);
        MMARecyclerViewClickListener clickListener = new MMARecyclerViewClickListener(listItem, fragmentManager, eventBus, showSellCell);
        new MMABinder().bind(viewHolder, listItem, adverts, eventBus, navigationRoute, clickListener);
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        if (viewType == MULTIPLE_ITEM_CELL) {
            View view = LayoutInflater.from(context).inflate(R.layout.account_fragment_recycler_view_multiple_items_cell, parent, false);

            return new AccountContentCellViewHolder(view);
        }

        // Any view type other than MULTIPLE_ITEM_CELL gets the action cell layout.
        View view = LayoutInflater.from(context).inflate(R.layout.account_action_list_item_cell, parent, false);
        return new AccountActionCellViewHolder(view);
    }
}
