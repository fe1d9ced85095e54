/*
 * Runs the main search form: it creates a MainSearchFormListAdapter from the fragment arguments
 * and navigation route, and keeps that adapter's saved-searches row in step with events from the
 * bus. On resume it may request search options, points the channel switcher at the criteria's
 * channel, and asks for locally stored saved searches when the user is logged in. Results come
 * back as SAVED_SEARCHES_RETRIEVED and are pushed into the adapter by handleSavedSearches. A
 * finished sync reloads them, and sign-out clears them.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search;

import android.os.BaseBundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.search.adapter.MainSearchFormListAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.widget.tablayout.SwitcherChannel;

public class MainSearchFormFragment extends AbstractSearchFormFragment {

    /**
     * Read from the arguments in doCreate and handed to the adapter, which skips its own
     * saved-searches row when this is true.
     */
    private boolean fromFilterButton;

    @Override
    public List<SystemEvent> getExtraEventsToListenFor() {
        // A new list is built on every call and holds the events this form subscribes to on top of
        // its parent's.
        List<SystemEvent> events = new ArrayList<SystemEvent>();

        events.add(SystemEvent.START_SAVE_NEW_SEARCH);
        events.add(SystemEvent.SAVED_SEARCHES_RETRIEVED);
        events.add(SystemEvent.SYNC_COMPLETE);
        events.add(SystemEvent.SIGN_OUT_COMPLETE);

        return events;
    }

    @Override
    public void doCreate(int resourceId) {
        BaseBundle args = getArguments();

        // With no arguments, fromFilterButton stays false and the other two flags keep their
        // current values.
        if (args != null) {
            fromFilterButton = args.getBoolean(StorageKey.FROM_FILTER_BUTTON.name());
            setShouldUpdateNavRoute(args.getBoolean(StorageKey.SHOULD_UPDATE_NAV_ROUTE.name(), true));
            fromHomeScreen = args.getBoolean(StorageKey.FROM_HOME_SCREEN.name(), false);
        }

        // The flags must be read first, because fromFilterButton is passed by value into the
        // adapter's constructor.
        listAdapter = new MainSearchFormListAdapter(getActivity(), resourceId, getChannel(),
                                                    fromFilterButton);
        listAdapter.setSearchRefinements(SearchFormContentProvider.INSTANCE.getFormOptionsInOrder(getNavigationRoute()));
    }

    @Override
    public void doOnEvent(SystemEvent event, Map<EventKey, Object> params) {
        switch (event) {
            case SAVED_SEARCHES_RETRIEVED:
                handleSavedSearches(params);
                break;
            case SYNC_COMPLETE:
                loadLocalSavedSearches();
                break;
            case SIGN_OUT_COMPLETE:
                // reset
                handleSavedSearches(null);
                // Passing null makes handleSavedSearches take its clearing branch, so a signed-out
                // user sees no stale count.
                break;
        }
    }

    public Channel getChannel() {
        return getNavigationRoute().getChannel();
    }

    @Override
    public LinkTrackData getTrackData() {
        String pluralisedChannelName = getNavigationRoute().getChannel().getPluralisedName();
        // The track name is the pluralised channel name plus ":search:known:form". It is paired
        // with the search manager's criteria and the criteria stored in preferences for this
        // route.
        SearchCriteria searchCriteria = getApplication().getApplicationPreferences().getSearchCriteria(getNavigationRoute());

        return LinkTracker.runSearch(pluralisedChannelName + ":search:known:form", false, getSearchCriteriaFromSearchManager(), searchCriteria);
    }

    /**
     * Fires nothing for signed-out users. Otherwise it asks for the saved searches of the current
     * route's channel, which arrive later through SAVED_SEARCHES_RETRIEVED.
     */
    public final void loadLocalSavedSearches() {
        if (userIsLoggedIn()) {
            Map<EventKey, Object> params = EventBus.createEventParam(EventKey.CHANNEL, getChannel());
            fireEvent(SystemEvent.GET_LOCAL_SAVED_SEARCHES, params);
        }
    }

    /**
     * Non-null params carry CHANNEL and SAVED_SEARCHES from the bus. Null means reset, and the
     * list is set to null, which the adapter's hasSavedSearches treats as empty.
     */
    public final void handleSavedSearches(Map<EventKey, Object> params) {
        if (params != null) {
            // results for the ALL channel are ignored
            final Channel channel = (Channel) EventBus.getParameter(EventKey.CHANNEL, params);

            if (Channel.ALL != channel) {
                // The adapter only exists once doCreate has run, so a result arriving earlier is
                // dropped.
                if (listAdapter != null) {
                    @SuppressWarnings("unchecked") List<SavedSearch> savedSearches =
                            (List<SavedSearch>) EventBus.getParameter(EventKey.SAVED_SEARCHES, params);

                    ((MainSearchFormListAdapter) listAdapter).setSavedSearches(savedSearches);
                    // Clearing the updating flag re-enables the adapter's refresh click, which
                    // ignores taps while a request is pending.
                    listAdapter.setUpdating(false);
                    listAdapter.notifyDataSetChanged();
                }
            }
        } else {
            ((MainSearchFormListAdapter) listAdapter).setSavedSearches(null);
            listAdapter.setUpdating(false);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void resumeForm() {
        if (shouldRequestSearchOptions()) {
            fireEvent(SystemEvent.REQUEST_SEARCH_OPTIONS,
                      EventBus.createEventParam(EventKey.SEARCH_CRITERIA, searchCriteria));
        }

        // The switcher entry is derived in two steps, from the criteria's channel to its search
        // route and then to the matching switcher channel.
        Channel channel = searchCriteria.getChannel();
        final NavigationRoute searchRouteForChannel = NavigationRoute.Companion.getSearchRouteForChannel(
                channel);
        SwitcherChannel switcherChannel = SwitcherChannel.Companion.findByNavRoute(searchRouteForChannel);
        fireEvent(SystemEvent.UPDATE_SEARCH_CHANNEL_SWITCHER, EventBus.createEventParam(EventKey.SWITCHER_CHANNEL, switcherChannel));

        // Done on every resume, so the saved-search count is refreshed each time the form comes
        // back into view.
        loadLocalSavedSearches();
    }
}
