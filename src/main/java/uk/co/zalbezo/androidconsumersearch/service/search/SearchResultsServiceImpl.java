/*
 * Relays search-result events from the application event bus to whichever screen callback is
 * currently bound. The service registers itself with the bus in onCreate and removes itself in
 * onDestroy, and keeps a static reference to itself in between. Screens attach with
 * bindSearchResults or bindDealerStock and ask for pages with retrievePage, which publishes a
 * request event. When a results event arrives, handleResults picks the active callback (dealer
 * stock first) and updates the search manager's sort orders and result count. It passes the page
 * on only if the page's channel matches the active channel.
 */
package uk.co.zalbezo.androidconsumersearch.service.search;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.results.Paginator;
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsPage;
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsService;
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsServiceCallback;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SortOrderInfo;
import uk.co.zalbezo.androidconsumersearch.domain.search.options.SearchOptions;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchManager;

import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.DEALER_SEARCH_RESULTS_RETRIEVED;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.REQUEST_MORE_SEARCH_RESULTS;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.SEARCH_RESULTS_RETRIEVED;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventBus.createEventParam;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.NETWORK_ERROR;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.PAGINATOR;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.RELOAD;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.SEARCH_CRITERIA;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.SEARCH_OPTIONS;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.SEARCH_RESULTS;
import static uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute.getNavigationRoute;

public class SearchResultsServiceImpl extends Service implements SearchResultsService, SystemEventListener {

    /**
     * Callback for the ordinary search results screen. getActiveCallback uses it only when no
     * dealer stock callback is bound.
     */
    private SearchResultsServiceCallback searchCallback;
    /**
     * Callback for dealer stock results. While it is non-null, it takes precedence over
     * searchCallback for every incoming page, reload or error.
     */
    private SearchResultsServiceCallback dealerStockCallback;
    /**
     * Channels bound with each callback. The active channel is chosen by the same dealer-first
     * rule as the callback, and handleResults delivers a page only when the page's channel equals
     * it.
     */
    private Channel searchChannel, dealerChannel;

    /**
     * Static handle to the running service. It is set in onCreate and reset to null in onDestroy,
     * so getInstance returns null whenever the service does not exist.
     */
    private static SearchResultsServiceImpl instance;

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
        // Registering here means results events arrive for the whole life of the service, whether
        // or not a callback is bound. handleResults drops events while none is bound.
        getEventBus2().registerEventListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        /* We want the system to recreate the service. */
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        /* We don't provide binding, so return null */
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed first. Then callbacks and channels are cleared, so a destroyed
        // service keeps no references to screens.
        getEventBus2().removeEventListener(this);
        searchCallback = null;
        dealerStockCallback = null;
        searchChannel = null;
        dealerChannel = null;
        clearInstance();
    }

    @Override
    public void bindSearchResults(SearchResultsServiceCallback callback, Channel channel) {
        // Replaces any earlier search binding. Callback and channel are written together so that
        // getActiveCallback and getActiveChannel stay paired.
        this.searchCallback = callback;
        this.searchChannel = channel;
    }

    @Override
    public void bindDealerStock(SearchResultsServiceCallback callback, Channel channel) {
        // While this binding is set, dealer stock overrides the search binding. unbindDealerStock
        // must be called before results, reloads or errors reach searchCallback again.
        this.dealerStockCallback = callback;
        this.dealerChannel = channel;
    }

    @Override
    public void unbindSearchResults() {
        // Both fields are cleared, so the channel check in handleResults cannot match a stale
        // search channel.
        this.searchCallback = null;
        this.searchChannel = null;
    }

    @Override
    public void unbindDealerStock() {
        this.dealerStockCallback = null;
        this.dealerChannel = null;
    }

    @Override
    public void retrievePage(SearchCriteria currentSearchCriteria, int pageIndex) {
        // The caller's criteria object is changed in place before it is published. For example,
        // retrievePage(criteria, 3) leaves criteria set to page 3. The answer is not returned
        // here; it can only arrive later through onEvent.
        currentSearchCriteria.setPageNumber(pageIndex);
        getEventBus2().activateSystemEvent(REQUEST_MORE_SEARCH_RESULTS, createEventParam(SEARCH_CRITERIA, currentSearchCriteria));
    }

    private EventBus getEventBus2() {
        return ((ConsumerSearchApplication) getApplication()).getEventBus();
    }

    @Override
    public Collection<SystemEvent> getEventsToListenFor() {
        // Only these two events reach onEvent, and both are handled the same way by handleResults.
        return Arrays.asList(SEARCH_RESULTS_RETRIEVED, DEALER_SEARCH_RESULTS_RETRIEVED);
    }

    @Override
    public void onEvent(@NonNull SystemEvent event, Map<EventKey, Object> parameters) {
        switch(event) {
            case SEARCH_RESULTS_RETRIEVED:
            case DEALER_SEARCH_RESULTS_RETRIEVED:
                handleResults(event, parameters);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the message stored under NETWORK_ERROR and hands it to the active callback's onError,
     * if a callback is bound.
     */
    private void handleNetworkError(Map<EventKey, Object> parameters) {
        String errorMessage = (String) EventBus.getParameter(EventKey.NETWORK_ERROR, parameters);
        SearchResultsServiceCallback callback = getActiveCallback();
        if(null != callback) {
            callback.onError(errorMessage);
        }
    }

    private SearchResultsServiceCallback getActiveCallback() {
        // Dealer stock takes precedence. With both callbacks bound, dealerStockCallback is
        // returned; with neither bound, the result is null.
        return (null != dealerStockCallback) ? dealerStockCallback : searchCallback;
    }

    private Channel getActiveChannel() {
        return (null != dealerChannel) ? dealerChannel : searchChannel;
    }

    private void handleResults(SystemEvent event, Map<EventKey, Object> parameters) {
        // Do we have a callback, and should we care about the event?
        SearchResultsServiceCallback callback = getActiveCallback();
        // The callback decides which of the two results events it accepts. Inside an accepted
        // event, a NETWORK_ERROR parameter wins over RELOAD, and RELOAD wins over a results page.
        // So an event carrying both an error and results reports only the error.
        if(null != callback && callback.isValidEvent(event)) {
            if(parameters.containsKey(NETWORK_ERROR)){
                handleNetworkError(parameters);
            }else if(parameters.containsKey(RELOAD)){
                callback.onReload();
            }else{
                SearchResultsPage results = (SearchResultsPage) EventBus.getParameter(SEARCH_RESULTS, parameters);
                // If we've got something meaningful in the results
                if(null != results) {
                    Paginator paginator = (Paginator) EventBus.getParameter(PAGINATOR, parameters);
                    SearchOptions searchOptions = (SearchOptions) EventBus.getParameter(SEARCH_OPTIONS, parameters);

                    // The search manager is updated before the channel check below. Sort orders
                    // and the last-search total therefore change even when the page is not
                    // delivered to the callback.
                    SearchManager searchManager = ((ConsumerSearchApplication) getApplication()).getSearchManager();
                    if(null != searchManager) {
                        if(null != searchOptions) {
                            SortOrderInfo sortOrderInfo = searchOptions.getSortOrderInfo();
                            SearchCriteria searchCriteria = searchOptions.getSearchCriteria();
                            if(null != sortOrderInfo && null != searchCriteria) {
                                // Sort orders are stored under the navigation route built from the
                                // criteria's channel and whether the search is dealer stock.
                                searchManager.updateSortOrders(getNavigationRoute(searchCriteria.getChannel(), searchCriteria.isNotDealerStock()), sortOrderInfo);
                            }
                        }

                        if(null != paginator) {
                            // Records the paginator's total result count as the size of the last
                            // search.
                            searchManager.updateLastSearch(paginator.getTotalResults());
                        }
                    }

                    // If the channels match up we're interested
                    if (getActiveChannel() == results.getChannel()) {
                        // Reached only when the page's channel is the same as the active channel,
                        // compared with ==. The paginator passed here may be null, because it was
                        // not required above.
                        callback.onPageRetrieved(results, paginator);
                    }
                }
            }
        }
    }

    /* Returns the SearchResultsServiceImpl */
    public static SearchResultsServiceImpl getInstance(){
        return instance;
    }

    private static void setInstance(SearchResultsServiceImpl instance) {
        SearchResultsServiceImpl.instance = instance;
    }

    private static void clearInstance() {
        SearchResultsServiceImpl.instance = null;
    }
}
