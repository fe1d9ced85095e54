/*
 * Shows saved vehicles as a list whose position 0 is always a header row with sort and filter
 * options, followed by one row per vehicle. The constructor hands itself to the listener factory,
 * builds both row binders from that factory, then loads the first list through setSavedAdverts.
 * setSavedAdverts builds a new list filtered by channel and passes it to sortAdverts, which
 * records a tracking event, sorts in place and refreshes. Selection state (selections,
 * inSelectionMode) is inherited and read when each advert row is bound. Adapter positions are list
 * indices plus one because of the header.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.adverts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.garage.GarageVehicleSortOption;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparableVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparableVehicleComparator;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.sort.FilterOptionModel;
import uk.co.zalbezo.androidconsumersearch.sort.SortOptionModel;
import uk.co.zalbezo.androidconsumersearch.ui.garage.AbstractSelectionRecyclerViewAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.garage.searches.FilterHeaderViewHolder;
import uk.co.zalbezo.androidconsumersearch.ui.garage.searches.SavedAdvertFilterHeaderViewRowBinder;
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.MultiSelectFragment;

public class SavedAdvertsRecyclerViewAdapter extends AbstractSelectionRecyclerViewAdapter {

    public enum ViewType {
        OPTION_BAR_HEADER,
        SAVED_ADVERT_CELL
    }

    public final SortOptionModel sortOptions;
    public final FilterOptionModel filterOptions;

    public final LayoutInflater inflater;

    public final MultiSelectFragment.MultiSelectClickListener multiSelectClickListener;

    public List<ComparableVehicle> vehicles = new ArrayList<>();

    public final SavedAdvertFilterHeaderViewRowBinder headerRowBinder;
    public final SavedAdvertRowBinder advertRowBinder;

    public SavedAdvertsRecyclerViewAdapter (final ConsumerSearchApplication app,
                                            final SortOptionModel sortOptions,
                                            final FilterOptionModel filterOptions,
                                            final List<ComparableVehicle> savedAdverts,
                                            final GarageVehicleSortOption defaultSort,
                                            final MultiSelectFragment.MultiSelectClickListener multiSelectClickListener,
                                            final SavedAdvertsListenerFactory listenerFactory,
                                            final Context context ) {

        super( app.getEventBus() );
        // The factory gets this adapter before the two binders are built from it below.
        listenerFactory.setAdapter( this );
        this.sortOptions = sortOptions;
        this.filterOptions = filterOptions;
        inflater = LayoutInflater.from(context);

        this.multiSelectClickListener = multiSelectClickListener;

        advertRowBinder = new SavedAdvertRowBinder( listenerFactory );
        headerRowBinder = new SavedAdvertFilterHeaderViewRowBinder( listenerFactory );

        // The first filter comes from filterOptions, so the first list matches the channel shown
        // in the header; this call also sorts and records the tracking event.
        setSavedAdverts( filterOptions.getChannel(), savedAdverts, defaultSort );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the enum ordinal returned by getItemViewType, turned back into the enum
        // here.
        switch ( ViewType.values()[viewType] ) {
            case OPTION_BAR_HEADER:
                View headerView = inflater.inflate(R.layout.saved_items_header_cell, parent, false);
                return new FilterHeaderViewHolder( headerView );
            case SAVED_ADVERT_CELL:
                View cellView = inflater.inflate(R.layout.saved_advert_cell, parent, false);
                return new SavedAdvertViewHolder( cellView );
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        switch (ViewType.values()[holder.getItemViewType()]) {

            case OPTION_BAR_HEADER:
                FilterHeaderViewHolder filterHeaderViewHolder = (FilterHeaderViewHolder) holder;
                // The header binder gets the whole vehicle list and the current selection mode,
                // not a single item.
                headerRowBinder.bind( filterHeaderViewHolder, sortOptions, filterOptions, vehicles, inSelectionMode );
                break;

            case SAVED_ADVERT_CELL:
                SavedAdvertViewHolder advertViewHolder = (SavedAdvertViewHolder) holder;
                // Position 0 is the header, so adapter position 3 reads vehicles.get(2).
                int pos = holder.getAdapterPosition() - 1;
                // This cast requires every element in vehicles to be a SavedVehicle.
                SavedVehicle thisVehicle = (SavedVehicle) vehicles.get(pos);
                // Selections are keyed by advert id, so a selected vehicle stays selected after
                // sorting or removals move its row.
                boolean isSelected = selections.contains(thisVehicle.getAdvertId());
                advertRowBinder.bind( advertViewHolder, thisVehicle, inSelectionMode, position, isSelected, sortOptions.getSelectedSortOption(), multiSelectClickListener );
                break;
        }
    }

    @Override
    public int getItemCount() {

        // The header row is always counted, so 0 vehicles gives 1 item and 5 vehicles give 6.
        if( vehicles.size() > 0 ) {
            return vehicles.size() + 1;
        }
        else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if( position == 0 ) {
            return ViewType.OPTION_BAR_HEADER.ordinal();
        }
        else {
            return ViewType.SAVED_ADVERT_CELL.ordinal();
        }
    }

    public void clearVehicles() {
        this.vehicles.clear();
        notifyDataSetChanged();
    }

    /**
     * Builds a new list in both branches, so later sorting and removal never touch the caller's
     * list; with 4 vehicles of which 1 matches the channel, vehicles ends up with 1 entry.
     */
    public void setSavedAdverts( Channel channel, List<ComparableVehicle> localVehicles, GarageVehicleSortOption defaultSort ) {

        List<ComparableVehicle> channelFilteredVehicles = new ArrayList<>();

        if( channel != Channel.ALL ) {
            for( ComparableVehicle thisLocalVehicle : localVehicles ) {

                if( thisLocalVehicle.getChannel() == channel ) {
                    channelFilteredVehicles.add( thisLocalVehicle );
                }
            }
            vehicles = channelFilteredVehicles;
        }
        else {
            // Channel.ALL skips filtering and keeps every vehicle, in a copy.
            vehicles = new ArrayList<>(localVehicles);
        }

        // A null defaultSort falls back to RECENTLY_ADDED inside sortAdverts.
        sortAdverts( defaultSort );
        notifyDataSetChanged();
    }

    /**
     * Removes the first vehicle whose advert id equals advertID, then shifts the notified index by
     * one for the header.
     */
    public void removeVehicle( String advertID ) {
        // remove vehicle from list
        int pos = 0;
        for( int i=0; i<vehicles.size(); i++ ) {

            ComparableVehicle thisLocalVehicle = vehicles.get(i);
            pos = i;
            if( thisLocalVehicle.getAdvertId().equals( advertID ) ) {

                vehicles.remove( thisLocalVehicle );
                break;
            }
        }
        // Adds one to the list index to get the adapter position, which is one higher because of
        // the header.
        notifyItemRemoved(pos + 1);
        // Rows after the removed one are also rebound, because the binder receives each row's
        // position; removing index 2 from 5 vehicles leaves 4, so adapter positions 3 and 4 are
        // refreshed.
        notifyItemRangeChanged(pos + 1, vehicles.size() - pos);
    }

    public void sortAdverts( GarageVehicleSortOption sort ) {

        if( sort == null ) {
            sort = GarageVehicleSortOption.RECENTLY_ADDED;
        }

        // getItemCount()-1 drops the header, so the tracked count is the number of vehicles in the
        // current list.
        PageTracker.trackGarage(eventBus, "adverts", filterOptions.getChannel(), getItemCount()-1, sort );

        ComparableVehicleComparator comparator = new ComparableVehicleComparator(sort);
        // Sorts the adapter's own list in place, so the list returned by getVehicles is reordered
        // as well.
        Collections.sort(vehicles, comparator);
        notifyDataSetChanged();
    }

    public int getSavedAdvertsCount() {
        return vehicles.size();
    }

    /**
     * Returns the live list, not a copy; changes made through it are not followed by any change
     * notification.
     */
    public List<ComparableVehicle> getVehicles() {
        return vehicles;
    }
}
