/*
 * Bundles the application's resources, event bus and garage service with one binder per result
 * type, so list adapters can get layouts, binders, resource values, saved-advert state and event
 * firing from a single object. The constructor takes the shared services from the application and
 * builds every binder once. getBinderForType and getLayoutIdForType then map a SearchResultsType
 * onto those objects. ADVERT and any type not listed fall back to the standard row.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results;

import android.content.Context;
import android.content.res.Resources;
import android.widget.AbsListView;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsType;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.garage.GarageService;
import uk.co.zalbezo.androidconsumersearch.ui.results.insearch.InSearchRowBinder;
import uk.co.zalbezo.androidconsumersearch.ui.results.largeresults.LargeSearchResultBinder;
import uk.co.zalbezo.androidconsumersearch.ui.results.newcar.NewCarConfigBannerBinder;
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory;

/**
 * Search Results delegate for the Search Results Adapters.
 */
public class SearchResultsViewHelper {

    public final EventBus eventBus;
    public final GarageService garageService;
    public final Resources resources;
    public final SearchResultsRowBinder rowBinder;
    public final InSearchRowBinder inSearchBinder;
    public final LargeSearchResultBinder largeResultBinder ;
    public final NewCarConfigBannerBinder newCarConfigBannerBinder;

    /**
     * Instantiates a new Search results view helper.
     *
     * @param application the application
     * @param context     the context
     */
    public SearchResultsViewHelper(ConsumerSearchApplication application, Context context) {
        // Every service is read once here and kept in final fields, so all later lookups go
        // through these same instances.
        resources = application.getResources();
        eventBus = application.getEventBus();
        garageService = application.getGarageService();
        rowBinder = new SearchResultsRowBinder();
        inSearchBinder = new InSearchRowBinder();
        // Only the large-result binder takes the context; the other binders are built without one.
        largeResultBinder = new LargeSearchResultBinder(context);
        newCarConfigBannerBinder = new NewCarConfigBannerBinder();
    }

    /**
     * Instantiates a new Search results view helper.
     *
     * @param application the application
     * @param factory     the factory
     * @param context     the context
     */
    public SearchResultsViewHelper(ConsumerSearchApplication application, ComposableDependencyFactory factory, Context context) {
        this(application, context);
    }

    /**
     * True only for a non-null list whose first and last items are both on screen. For example,
     * with 5 items, first visible 0 and last visible 4, it returns true. A null list returns
     * false.
     */
    public static boolean listNotScrollable(AbsListView list) {
        return list != null && list.getLastVisiblePosition() == list.getCount() - 1 && list.getFirstVisiblePosition() == 0;
    }

    public void fireEvent(SystemEvent event, Map<EventKey, Object> data ) {
        eventBus.activateSystemEvent(event, data);
    }

    public boolean isAdvertSaved(String advertId) {
        return garageService.isAdvertSaved(advertId);
    }

    /**
     * Only IN_SEARCH_AD gets its own layout. LARGE_RESULT, NEW_CAR_CONFIG_BANNER and ADVERT all
     * share the standard cell, so this mapping is narrower than getBinderForType. A null type
     * throws NullPointerException from the switch.
     */
    public int getLayoutIdForType(SearchResultsType type) {
        int layoutId;
        switch (type) {
            case IN_SEARCH_AD:
                layoutId = R.layout.in_search_result_cell;
                break;
            case ADVERT:
            default:
                layoutId = R.layout.search_result_cell;
        }
        return layoutId;
    }

    /**
     * The resource string must have a format placeholder for the single parameter to be
     * substituted.
     */
    public String getFormattedString(int resourceStringId, String parameter) {
        return resources.getString(resourceStringId, parameter);
    }

    public int getInteger(int resourceIntegerId) {
        return resources.getInteger(resourceIntegerId);
    }

    public int getColor(int resourceColorId) {
        // Uses the theme-less getColor overload, so the colour comes from the resources alone.
        return resources.getColor(resourceColorId);
    }

    /**
     * Returns the same binder instance on every call for a given type, so all rows of that type
     * share it. A null type throws NullPointerException from the switch.
     */
    public SearchResultBinder getBinderForType(SearchResultsType type) {
        switch (type) {
            case IN_SEARCH_AD:
                return inSearchBinder;

            case LARGE_RESULT:
                return largeResultBinder;

            case NEW_CAR_CONFIG_BANNER:
                return newCarConfigBannerBinder;

            case ADVERT:
            default:
                return rowBinder;
        }
    }
}
