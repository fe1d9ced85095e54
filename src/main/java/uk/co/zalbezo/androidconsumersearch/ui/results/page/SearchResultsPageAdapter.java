package uk.co.zalbezo.androidconsumersearch.ui.results.page;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult;
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultCell;
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsType;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.activity.DealerStockPageActivity;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.nextprevious.DataProviderType;
import uk.co.zalbezo.androidconsumersearch.ui.results.SearchResultBinder;
import uk.co.zalbezo.androidconsumersearch.ui.results.SearchResultsViewHelper;
import uk.co.zalbezo.androidconsumersearch.ui.results.insearch.InSearchData;
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchResultsPageManager;
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory;

/**
 * An adapter implementation for displaying search result cells inside a standard Android
 * ListView.
 */
public class SearchResultsPageAdapter extends BaseAdapter {

    /**
     * One view type per SearchResultsType plus one extra for the footer, whose view type is
     * values().length. With three types, for example, this gives 4 types and the footer uses 3.
     */
    public static final int viewTypeCount = SearchResultsType.values().length + 1;
    public final EventBus eventBus;
    public final LayoutInflater layoutInflater;
    public final SearchResultsPageManager pageManager;
    public final Channel channel;
    /**
     * Nothing in this class adds to or removes from this map; it is only handed out through
     * getPreviousInSearchAds.
     */
    public final Map<Integer, InSearchData> previousInSearchAds;

    public Function1<String, Unit> deeplinkCallback;
    public SearchCriteria searchCriteria;
    public boolean displayFooter;
    public final ConsumerSearchApplication application;
    public SearchResultsViewHelper viewHelper;

    /**
     * Default constructor
     *
     * @param app         the consumersearch app
     * @param pageManager current page managed
     * @param context     the passed in context
     */
    public SearchResultsPageAdapter(ConsumerSearchApplication app, SearchResultsPageManager pageManager, Channel channel, Context context) {
        super();

        this.pageManager = pageManager;
        application = app;

        viewHelper = new SearchResultsViewHelper(app, context);
        layoutInflater = LayoutInflater.from(context);
        eventBus = app.getEventBus();
        this.channel = channel;
        previousInSearchAds = new HashMap<>();
        // Runs once at construction, so phone-only cells added to the manager later are not
        // filtered here.
        filterPhoneOnlyResults(app, pageManager);
    }

    /**
     * Creates an instance of this class just like the other constructor, but in addition allows
     * to add a dependency factory, along with a callback to deeplinker
     *
     * @param app      the consumersearch app
     * @param manager  current page managed
     * @param channel  channel
     * @param context  the passed in context
     * @param factory  the factory that will be used for dependency injection
     * @param callback evaluated when a deeplink search result has been clicked
     */
    public SearchResultsPageAdapter(ConsumerSearchApplication app, SearchResultsPageManager manager, Channel channel, ComposableDependencyFactory factory, Context context, Function1<String, Unit> callback) {
        this(app, manager, channel, context);
        deeplinkCallback = callback;
        // Replaces the helper built by the delegated constructor. The new one is configured the
        // same way, since the factory is ignored.
        viewHelper = new SearchResultsViewHelper(app, factory, context);
    }

    /**
     * The cast assumes the cell is a SearchResult; handleCellClick only calls this for ADVERT
     * cells.
     */
    public final void launchAdvertPage(SearchResultCell searchResultCell, int position) {
        SearchResult searchResult = (SearchResult) searchResultCell;

        Map<EventKey, Object> eventData = new HashMap<>();
        eventData.put(EventKey.ADVERT_ID, searchResult.getAdvertId());

        int columns = application.getResources().getInteger(R.integer.search_results_columns);
        LinkTrackData ld = LinkTracker.searchResultsClick(searchCriteria, position, application.isTablet(), columns, searchResult);
        ld = pageManager.appendSearchCardClickContext(ld, position);
        eventData.put(EventKey.LINK_TRACK_DATA, ld);
        if (searchCriteria != null) {
            eventData.put(EventKey.LOCATION, searchCriteria.getLocation());
        }

        if (searchResult.getAdditionalListingContext() != null) {
            eventData.put(EventKey.JOURNEY_CONTEXT, searchResult.getAdditionalListingContext());
        }

        // Depends on whichever activity is current at click time, not on the activity that created
        // this adapter.
        boolean fromDealerStock = application.getCurrentActivity() instanceof DealerStockPageActivity;
        if (fromDealerStock) {
            eventData.put(EventKey.HIDE_MORE_STOCK, true);
            eventData.put(EventKey.FROM_DEALER_STOCK, true);
        }

        eventData.put(EventKey.NEXT_PREV_INDEX, position);
        eventData.put(EventKey.DATA_PROVIDER_TYPE, fromDealerStock ? DataProviderType.DEALER_STOCK : DataProviderType.SEARCH_RESULTS);
        eventData.put(EventKey.SEARCH_ID, pageManager.getSearchId());

        // Non-leasing results, and leasing results without a listing, open the full-page advert.
        // Only leasing results with a listing go through the deeplink.
        if (!searchResult.isLeasing() || searchResult.getLeasingListing() == null) {
            eventBus.activateSystemEvent(SystemEvent.LAUNCH_FULL_PAGE_AD, eventData);
            return;
        }

        String uri = searchResult.getLeasingListing().getDeeplinkURI();

        // If either the URI or the callback is null, the click does nothing and no event is fired.
        if (uri != null && deeplinkCallback != null) {
            deeplinkCallback.invoke(uri);
        }
    }

    public final boolean isFooterPosition(int position) {
        // The footer sits one past the last result. With 20 results, position 20 is the footer.
        return (displayFooter && (pageManager.getCurrentResultsCount() == position));
    }

    public final void onCellClick(int position, View view) {
        handleCellClick(position);
    }

    /**
     * @param position position of the search result currently clicked.
     */
    public void handleCellClick(int position) {
        SearchResultCell cell = getClickedItem(position);

        // Only ADVERT cells respond to a click. Other types and null cells are ignored.
        if (cell != null && cell.getType() == SearchResultsType.ADVERT) {
            launchAdvertPage(cell, position);
        }
    }

    /**
     * Remove any phone only results if viewing the search on a tablet
     *
     * @param app     the consumerSearch application
     * @param manager current page search manager
     */
    public final void filterPhoneOnlyResults(ConsumerSearchApplication app, SearchResultsPageManager manager) {
        if (app.isTablet()) {
            manager.removePhoneOnlyResultCells();
        }
    }

    /**
     * Called by handleCellClick with the item at the clicked position
     *
     * @param position The position of the item within the adapter's data set of the item whose view we want.
     * @return The object that was clicked or null.
     */
    public SearchResultCell getClickedItem(int position) {
        return (SearchResultCell) getItem(position);
    }

    /**
     * {@inheritDoc}
     *
     * @return SearchResultCell count
     */
    @Override
    public int getCount() {
        int currentResultCount = pageManager.getCurrentResultsCount();
        // The reported count is capped at 10000, and the footer is dropped once the cap is
        // reached. For example, 9999 results plus a footer gives 10000, while 12000 results also
        // gives 10000 with no footer.
        if (currentResultCount < 10000) {
            int count = currentResultCount;
            if (displayFooter) {
                count++;
            }

            return count;
        }

        return 10000;
    }

    /**
     * {@inheritDoc}
     *
     * @param position the required adapter position
     * @return Object that represents a SearchResultCell at the specified position
     */
    @Override
    public Object getItem(int position) {
        return pageManager.getSearchResult(position);
    }

    /**
     * {@inheritDoc}
     *
     * @param position the required adapter position
     * @return the id for this view
     */
    @Override
    public long getItemId(int position) {
        // Every row shares id 0, so item ids cannot tell rows apart.
        return 0;
    }

    /**
     * {@inheritDoc}
     *
     * @param position the required adapter position
     * @return the view type for the adapter at this position.
     */
    @Override
    public int getItemViewType(int position) {
        SearchResultCell item = (SearchResultCell) getItem(position);

        // Checked after getItem, so the manager is asked for the position one past the end even
        // for the footer row.
        if (isFooterPosition(position)) {
            return SearchResultsType.values().length;
        }

        // A missing cell is treated as an advert, which matches the fallback used in getView.
        if (item == null) {
            return SearchResultsType.ADVERT.ordinal();
        }

        return item.getType().ordinal();
    }

    public Map<Integer, InSearchData> getPreviousInSearchAds() {
        return previousInSearchAds;
    }

    /**
     * {@inheritDoc}
     *
     * @param position    the required adapter position
     * @param convertView A supplied convert view which can be used to inflate and populate for
     *                    which convertView
     * @param parent      the parent view group
     * @return an inflated and populated view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (isFooterPosition(position)) {
            view = layoutInflater.inflate(R.layout.search_results_footer, parent, false);
        } else {
            // Phones draw ADVERT cells with the large-result binder. The ADVERT-only height branch
            // below therefore runs only on tablets, and there isTablet() makes its own condition
            // false.
            boolean isSmallAdvert = !application.isTablet();

            SearchResultCell searchResultCell = (SearchResultCell) getItem(position);
            SearchResultsType searchResultsType = (searchResultCell != null) ? searchResultCell.getType() : SearchResultsType.ADVERT;

            if (searchResultsType == SearchResultsType.ADVERT && isSmallAdvert) {
                searchResultsType = SearchResultsType.LARGE_RESULT;
            }

            SearchResultBinder binder = viewHelper.getBinderForType(searchResultsType);

            // A recycled view is reused only if its tag is of the binder's holder type; otherwise
            // a fresh view is inflated.
            if (view == null || view.getTag() == null || !view.getTag().getClass().isAssignableFrom(binder.getHolderType())) {
                view = binder.inflate(layoutInflater);
            }

            if (searchResultCell != null && searchResultsType == SearchResultsType.ADVERT && !application.isTablet()) {
                Resources resources = application.getResources();
                // Converting the pixel dimension to dp and then back to pixels returns roughly the
                // original pixel size. For example, 240px at density 2.0 gives 120dp, which gives
                // 240px again.
                float heightInDp = resources.getDimension(R.dimen.search_result_large_cell_height)
                        / resources.getDisplayMetrics().density;
                float heightInPixels = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, heightInDp, resources.getDisplayMetrics()
                );
                View cellContent = view.findViewById(R.id.cell_content);
                if (cellContent != null) {
                    cellContent.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) heightInPixels
                    ));
                }
            }

            boolean animate = binder.bind(application, view.getTag(), searchResultCell, viewHelper, searchCriteria, this, pageManager, eventBus, channel);

            if (animate) {
                view.startAnimation(AnimationUtils.loadAnimation(application, R.anim.fade_in));
            } else {
                view.clearAnimation();
            }

            // The listener captures this call's position, so it is re-set on every bind to keep
            // recycled views pointing at the right row.
            view.setOnClickListener(v -> onCellClick(position, v));
        }

        // 9999 is the last index under the 10000 count cap, so reaching it shows the limit
        // message. The message shows again every time that row is bound.
        if (position >= 9999) {
            Toast.makeText(application, R.string.maximum_results_reached, Toast.LENGTH_LONG).show();
        }

        return view;
    }

    /**
     * {@inheritDoc}
     *
     * @return the count of view types within the adapter
     */
    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    public void setDisplayFooter() {

        // The footer is shown only when some, but not all, results are loaded. No results, or all
        // results loaded, hides it.
        this.displayFooter = pageManager.getCurrentResultsCount() > 0 && pageManager.getCurrentResultsCount()
                < pageManager.getTotalResultCount();
    }

    public void setSearchCriteria(SearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

}
