package uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.FilterOption;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.sort.ATRecyclerViewFilterHeader;
import uk.co.zalbezo.androidconsumersearch.sort.SortOptionModel;
import uk.co.zalbezo.androidconsumersearch.ui.garage.SpinnerSortListener;

/**
 * A SpinnerFilterListener extends the spinner sort listener by overriding the on item select and touch
 * methods to handle filter data
 */
public abstract class SpinnerFilterListener extends SpinnerSortListener {

    public ConsumerSearchApplication application;
    /**
     * Only the header is final; the other collaborators are public and can be replaced after
     * construction.
     */
    public final ATRecyclerViewFilterHeader filterHeader;
    public SortOptionModel sortModel;
    public EventBus eventBus;

    /**
     * Constructs a SpinnerFilterListener with all the required models used for tracking and applying
     * filter options
     *
     * @param consumerSearchApplication the main app
     * @param filterHeader              the header to show which filter is selected
     * @param sortModel                 the sort model/the selected filter option
     * @param eventBus                  the event bus which will be used to request the filtered items
     */
    public SpinnerFilterListener(ConsumerSearchApplication consumerSearchApplication,
                          ATRecyclerViewFilterHeader filterHeader, SortOptionModel sortModel,
                          EventBus eventBus) {
        this.filterHeader = filterHeader;
        this.sortModel = sortModel;
        this.eventBus = eventBus;
        this.application = consumerSearchApplication;
    }

    /**
     * On item state change, update the sort options data model and publish a new search request to
     * the event bus
     *
     * @param parent   the adapter view
     * @param view     the view
     * @param position of the item clicked
     * @param id       of the item clicked
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position maps straight to a filter option, so the spinner's item order must match the
        // order FilterOption uses for positions.
        FilterOption selectedFilter = FilterOption.getFilterOptionByPosition(position);

        // The sort model and header are updated before the request is published, so anything
        // reading the model after the event sees the new selection.
        sortModel.setSelectedSortOption(selectedFilter);
        sortModel.setChannel(selectedFilter.getChannel());
        filterHeader.setSelectedFilterOption(selectedFilter);

        // The section name from the subclass labels the tracked filter choice, so each spinner is
        // reported separately.
        LinkTracker.trackFilterOption(this.eventBus, getSectionName(), selectedFilter.getChannel());


        eventBus.activateSystemEvent(getRequestEvent(), EventBus.createEventParam(EventKey.CHANNEL,
                FilterOption.ALL.getChannel()));

    }

    /**
     * When the spinner is touched, show a toast if the garage is syncing
     *
     * @param v the View
     * @param e the MotionEvent
     */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Returning true consumes the touch, which keeps the spinner from opening while the garage
        // is syncing; false lets normal handling go ahead.
        boolean result = false;

        if (this.application.isGarageSyncing()) {
            // The toast is shown on the application's current activity rather than the touched
            // view's context.
            Toast.makeText(application.getCurrentActivity(),
                    application.getString(R.string.syncing_garage),
                    Toast.LENGTH_SHORT).show();

            result = true;
        }

        return result;
    }

    /**
     * Gets the search request event
     *
     * @return the filter search request event
     */
    public abstract SystemEvent getRequestEvent();

    /**
     * Get the section name
     *
     * @return the section name
     */
    public abstract String getSectionName();

}
