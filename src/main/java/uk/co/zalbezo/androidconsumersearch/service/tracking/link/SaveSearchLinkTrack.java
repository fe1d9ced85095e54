/*
 * Extends LinkTrack for save-search confirmations by adjusting the instance's fixed LinkTrackData
 * from the event parameters before the base class turns it into a tracking item.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.link;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem;

public class SaveSearchLinkTrack extends LinkTrack {

    @Override
    public TrackingItem trackEvent(Map<EventKey, Object> eventParams) {
        SearchCriteria searchCriteria = (SearchCriteria) EventBus.getParameter(EventKey.SEARCH_CRITERIA, eventParams);
        SavedSearch savedSearch = (SavedSearch) EventBus.getParameter(EventKey.SAVED_SEARCH, eventParams);
        // This writes into the LinkTrackData held by this instance, so any field not set on this
        // call keeps the value from a previous call.
        setupLinkTrackData(linkTrackData, searchCriteria, savedSearch);
        return super.trackEvent(eventParams);
    }

    /**
     * A saved search takes precedence and sets both the channel page name and the alerts flag.
     * With only search criteria, just the channel name is set. With neither, the data is returned
     * unchanged. The same object passed in is returned.
     */
    public static LinkTrackData setupLinkTrackData(LinkTrackData linkTrackData, SearchCriteria searchCriteria, SavedSearch savedSearch) {
        if (savedSearch != null) {
            linkTrackData.setChannelOnPageName(savedSearch.getChannel().getPluralisedName());
            linkTrackData.setAlertsEnabled(savedSearch.getHasAlert());
        } else if (searchCriteria != null) {
            linkTrackData.setChannelOnPageName(searchCriteria.getChannel().getPluralisedName());
        }
        return linkTrackData;
    }

    public SaveSearchLinkTrack(SystemEvent event, LinkTrackData trackData) {
        super(event, trackData);
    }
}
