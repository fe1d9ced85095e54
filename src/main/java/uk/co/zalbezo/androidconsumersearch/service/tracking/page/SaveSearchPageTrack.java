/*
 * Turns a save-search launch event into a tracking item: it reads the search criteria from the
 * event data and, when they are present, fills page-track data from PageTracker.saveSearch() with
 * them.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.page;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.SnowplowEventTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem;

/**
 * PageTrack event object for the Save Search SystemEvent.
 */
public class SaveSearchPageTrack extends SnowplowEventTrack {
	
	@Override
	public TrackingItem trackEvent(Map<EventKey, Object> eventData) {
		SearchCriteria searchCriteria = (SearchCriteria) EventBus.getParameter(EventKey.SEARCH_CRITERIA, eventData);
		// Stays null when the event data carries no search criteria, so no tracking item is
		// produced for that event.
		TrackingItem item = null;
		if (searchCriteria != null) {
			PageTrackData data = PageTracker.saveSearch();
			data.setSearchCriteria(searchCriteria);
			item = data.getTrackingItem();
		}
		
		return item;
	}
	
	@Override
	public SystemEvent getEventToTrack() {
		return SystemEvent.LAUNCH_SAVE_SEARCH_ACTIVITY;
	}

}
