package uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.sort.ATRecyclerViewFilterHeader;
import uk.co.zalbezo.androidconsumersearch.sort.SortOptionModel;

/**
 * A SpinnerAdvertsFilterListener extends the SpinnerFilterListener which handles the filter
 * options. This spinner filters saved vehicles
 */
public class SpinnerAdvertsFilterListener extends SpinnerFilterListener {

    /**
     * Constructs a SpinnerAdvertsFilterListener
     *
     * @param consumerSearchApplication the main app
     * @param filterHeader              the header to show which filter is selected
     * @param sortModel                 the sort model/the selected filter option
     * @param eventBus                  the event bus which will be used to request the saved vehicles
     */
    public SpinnerAdvertsFilterListener(ConsumerSearchApplication consumerSearchApplication,
                                        ATRecyclerViewFilterHeader filterHeader, SortOptionModel sortModel, EventBus eventBus) {
        // No extra state is kept here; this subclass only supplies the saved-vehicles event and
        // the "adverts" section name to the shared filter handling.
        super(consumerSearchApplication, filterHeader, sortModel, eventBus);
    }

    /**
     * Gets the search request event- this is used to filter the saved vehicles
     *
     * @return the filter search request event
     */
    @Override
    public SystemEvent getRequestEvent() {
        // Published by the base listener whenever a filter option is selected, to reload the saved
        // vehicles list.
        return SystemEvent.GET_SAVED_VEHICLES;
    }

    /**
     * Get the section name
     *
     * @return the section name
     */
    @Override
    public String getSectionName() {
        // Used as the section label when tracking which filter option was chosen, so it must stay
        // distinct from the searches spinner's label.
        return "adverts";
    }
}
