/*
 * Contract for showing one kind of search result Z in a view holder of type T. getHolderType
 * exposes the holder's class, inflate builds the layout, and bind fills a holder from a result.
 * bind draws on the application, a view helper, the criteria, the page adapter and manager, the
 * event bus and the channel, and returns a boolean whose meaning each implementation defines.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results;

import android.view.LayoutInflater;
import android.view.View;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.ui.results.page.SearchResultsPageAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchResultsPageManager;

public interface SearchResultBinder<T, Z> {

    Class<T> getHolderType();


    /**
     * Inflates the layout needed to display this type of search result.
     *
     * @param inflater the inflater used to create the layout
     */
    View inflate(LayoutInflater inflater);

    boolean bind(
        final ConsumerSearchApplication applicationContext,
        final T holder,
        final Z searchResult,
        final SearchResultsViewHelper searchResultsViewHelper,
        final SearchCriteria searchCriteria,
        final SearchResultsPageAdapter searchResultsPageAdapter,
        final SearchResultsPageManager searchResultsPageManager,
        final EventBus eventBus,
        final Channel channel
    );

}
