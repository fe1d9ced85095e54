/*
 * Sort choices for saved searches, each with a display label from getName; create maps a stored
 * constant name back to an option.
 */
package uk.co.zalbezo.androidconsumersearch.domain.garage;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption;

public enum SavedSearchSortOption implements SortOption {

    RECENTLY_ADDED("Most recent"), NAME("Name");

    private String name;

    private SavedSearchSortOption(String name) {
        this.name = name;
    }

    /**
     * Null, blank or unmatched input yields RECENTLY_ADDED, and that includes a label such as
     * "Name".
     */
    public static SavedSearchSortOption create(String sortOption) {

        SavedSearchSortOption option = RECENTLY_ADDED;

        if (StringUtils.isNotBlank(sortOption)) {
            try {
                option = SavedSearchSortOption.valueOf(sortOption);
            } catch (IllegalArgumentException e) {
                // default to most recent
            }
        }

        return option;
    }

    @Override
    public String getName() {
        return name;
    }
}
