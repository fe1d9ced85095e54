/*
 * Feeds the car carousel: one content cell per car, then one trailing action cell for adding a
 * car. The position equal to cars.size() marks the action cell, so the item count is one more than
 * the list size. Binding is handed to a new MyCarRowBinder each time, along with the list, service
 * data and signed-in state this adapter was built with.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarServiceData;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.ui.account.AccountActionCellViewHolder;
import uk.co.zalbezo.androidconsumersearch.ui.account.AccountContentCellViewHolder;

public class MyCarRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * MyCarRowBinder compares the holder's view type with MULTIPLE_ITEM_CELL to decide which kind
     * of cell it is filling.
     */
    public static final int ACTION_CELL = 0;
    public static final int MULTIPLE_ITEM_CELL = 1;

    public final Context context;
    /**
     * Raw list, read with a cast to MyCar in onBindViewHolder and swapped by updateData.
     */
    public List cars;
    public FragmentManager fragmentManager;
    public MyCarServiceData serviceData;
    public EventBus eventBus;
    public boolean loggedIn;

    public MyCarRecyclerViewAdapter(Context context, EventBus eventBus, FragmentManager fragmentManager, List<MyCar> cars, MyCarServiceData serviceData, boolean loggedIn) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.cars = cars;
        this.serviceData = serviceData;
        this.eventBus = eventBus;
        this.loggedIn = loggedIn;
    }

    @Override
    public int getItemCount() {
        // Example: 2 cars give 3 items, with positions 0 and 1 for cars and 2 for the action cell;
        // an empty list gives just the action cell.
        return cars.size() + 1;
    }

    @Override
    public int getItemViewType(final int position) {
        if (position == cars.size()) {
            return ACTION_CELL;
        } else {
            return MULTIPLE_ITEM_CELL;
        }
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position) {
        // The action cell has no car, so it binds with a null car. Car cells read from the
        // bound position.
        MyCar car = (position == cars.size() ? null : (MyCar) cars.get(position));
        // The binder has no fields, so a fresh one per bind carries nothing between cells.
        MyCarRowBinder binder = new MyCarRowBinder();
        binder.bind(holder, car, cars, serviceData, context, eventBus, fragmentManager, loggedIn);
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than MULTIPLE_ITEM_CELL inflates the action cell layout.
        if (viewType == MULTIPLE_ITEM_CELL) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_fragment_recycler_view_multiple_items_cell, parent, false);
            return new AccountContentCellViewHolder(contentView);
        } else {
            View actionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_action_list_item_cell, parent, false);
            return new AccountActionCellViewHolder(actionView);
        }
    }

    /**
     * Swaps the list and redraws every row; the signed-in state and service data stay as given to
     * the constructor.
     */
    public void updateData(List<MyCar> cars){
        this.cars = cars;
        notifyDataSetChanged();
    }
}
