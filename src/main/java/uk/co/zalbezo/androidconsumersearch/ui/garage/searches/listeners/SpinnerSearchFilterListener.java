package uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.sort.ATRecyclerViewFilterHeader;
import uk.co.zalbezo.androidconsumersearch.sort.SortOptionModel;

/**
 * A SpinnerSearchFilterListener extends the SpinnerFilterListener which handles the filter
 * options. This spinner filters searches
 */
public class SpinnerSearchFilterListener extends SpinnerFilterListener {

    /**
     * Constructs a SpinnerSearchFilterListener
     *
     * @param consumerSearchApplication the main app
     * @param filterHeader              the header to show which filter is selected
     * @param sortModel                 the sort model/the selected filter option
     * @param eventBus                  the event bus which will be used to request the saved searches
     */
    public SpinnerSearchFilterListener(ConsumerSearchApplication consumerSearchApplication,
                                       ATRecyclerViewFilterHeader filterHeader, SortOptionModel sortModel, EventBus eventBus) {
        // No extra state is kept here; this subclass only supplies the local saved-searches event
        // and the "searches" section name to the base listener.
        super(consumerSearchApplication, filterHeader, sortModel, eventBus);
    }

    /**
     * Gets the search request event- this is used to filter the saved searches
     *
     * @return the filter search request event
     */
    @Override
    public SystemEvent getRequestEvent() {
        // Published on each filter selection so that the locally held saved searches are requested
        // again.
        return SystemEvent.GET_LOCAL_SAVED_SEARCHES;
    }

    /**
     * Get the section name
     *
     * @return the section name
     */
    @Override
    public String getSectionName() {
        // Tracking label for filter choices in this section; it has to differ from "adverts" so
        // the two spinners can be told apart.
        return "searches";
    }
}
