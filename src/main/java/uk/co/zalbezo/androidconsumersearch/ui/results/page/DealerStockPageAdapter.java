package uk.co.zalbezo.androidconsumersearch.ui.results.page;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultCell;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchResultsPageManager;

/**
 * A subclass of the base page adapter implementation, primarily for the
 * offset returned from getClickedItem. If a header row is added and added
 * to the results elsewhere, the position index needs adjusting to ensure
 * the selected item is displayed on the page.
 */
public class DealerStockPageAdapter extends SearchResultsPageAdapter {

    /**
     * Header row present means adapter positions run one ahead of result indices.
     */
    public boolean hasHeaderRow;

    public DealerStockPageAdapter(ConsumerSearchApplication application,
                                  SearchResultsPageManager resultsPageManager,
                                  boolean hasHeaderRow,
                                  Channel searchChannel) {
        super(application, resultsPageManager, searchChannel, application);
        this.hasHeaderRow = hasHeaderRow;
    }

    @Override
    public SearchResultCell getClickedItem(int position) {
        // With a header, position 1 maps to result 0; position 0, the header, passes -1 to the
        // base class.
        return super.getClickedItem(hasHeaderRow ? position - 1 : position);
    }
}
