/*
 * Changes only how a near-me search starts: the adapter's current criteria and near-me tracking
 * data for their channel are sent together in a single RUN_SEARCH event.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.adapter;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;

/**
 * Near me search form list adapter.
 */
public class NearMeSearchFormListAdapter extends SearchFormListAdapter {

    public NearMeSearchFormListAdapter(FragmentActivity activity, int resourceLayoutId) {
        super(activity, resourceLayoutId);
    }

    /**
     * The tracking data is derived from the criteria's own channel, so it matches the search being
     * run.
     */
    @Override
    public void triggerStartSearchEvent() {
        Map<EventKey, Object> params = new HashMap<EventKey, Object>();

        SearchCriteria searchCriteria = getSearchCriteria();
        params.put(EventKey.SEARCH_CRITERIA, searchCriteria);

        LinkTrackData trackData = LinkTracker.runNearMeSearch(searchCriteria.getChannel());
        params.put(EventKey.LINK_TRACK_DATA, trackData);

        getEventBus().activateSystemEvent(SystemEvent.RUN_SEARCH, params);
    }
}
