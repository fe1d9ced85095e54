package uk.co.zalbezo.androidconsumersearch.domain.sort;

public interface SearchSortOption extends SortOption
{
    /**
     * Boxed Boolean, so callers must allow for null as well as true and false.
     */
    Boolean getSelected();
    String getSortKey();
}
