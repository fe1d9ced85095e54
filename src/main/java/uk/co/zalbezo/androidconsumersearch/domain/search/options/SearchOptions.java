package uk.co.zalbezo.androidconsumersearch.domain.search.options;

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SortOrderInfo;

/**
 * Pairs the criteria of a search with its sort order; both are held as given and may be null.
 */
public class SearchOptions
{
    private final SearchCriteria searchCriteria;
    private final SortOrderInfo sortOrderInfo;

    public SearchOptions(SearchCriteria searchCriteria, SortOrderInfo sortOrderInfo)
    {
        this.searchCriteria = searchCriteria;
        this.sortOrderInfo = sortOrderInfo;
    }

    public SearchCriteria getSearchCriteria()
    {
        return this.searchCriteria;
    }

    public SortOrderInfo getSortOrderInfo()
    {
        return this.sortOrderInfo;
    }
}
