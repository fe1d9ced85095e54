/*
 * Holds a list of sort options plus an optional tooltip, and finds options in that list either by
 * their selected flag or by their sort key. The nested SortOrder is one such option, identified
 * only by its sort key. The list passed in is kept and returned as the same object, so changes to
 * it by either side are seen by both.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

import uk.co.zalbezo.androidconsumersearch.domain.sort.SearchSortOption;

public class SortOrderInfo implements Serializable {

    private static final long serialVersionUID = 2834350534154621997L;

    private String sortOrderInfoTooltip;
    private List<SearchSortOption> sortOrders;

    /**
     * Two sort orders are equal when their sort keys match or are both null; the selected flag and
     * display name are ignored, and hashCode follows the same rule.
     */
    public static class SortOrder implements SearchSortOption {

        private static final long serialVersionUID = 686988732113655073L;
        private Boolean selected;
        private String displayName;
        private String sortKey;

        public SortOrder(String sortKey) {
            this.sortKey = sortKey;
        }

        public SortOrder(Boolean selected, String displayName, String sortKey) {
            this.selected = selected;
            this.displayName = displayName;
            this.sortKey = sortKey;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Comparing exact classes means an instance of a subclass never equals a plain
            // SortOrder, even with the same key.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            SortOrder sortOrder = (SortOrder) obj;
            if (this.sortKey != null) {
                return this.sortKey.equals(sortOrder.sortKey);
            } else if (sortOrder.sortKey == null) {
                return true;
            }
            return false;
        }

        public String getName() {
            return this.displayName;
        }

        public Boolean getSelected() {
            return this.selected;
        }

        public String getSortKey() {
            return this.sortKey;
        }

        /**
         * A null key hashes to 0, which keeps hashing consistent with equals for keyless orders.
         */
        public int hashCode() {
            return this.sortKey != null ? this.sortKey.hashCode() : 0;
        }

        public void setSortKey(String sortKey) {
            this.sortKey = sortKey;
        }
    }

    public SortOrderInfo(List<SearchSortOption> sortOrders) {
        this.sortOrders = sortOrders;
    }

    public List<SearchSortOption> getAllSortOrders() {
        return this.sortOrders;
    }

    /**
     * Returns the first option whose flag is true; a null or false flag counts as not selected,
     * and null is returned when none is selected.
     */
    public SearchSortOption getSelectedSortOrder() {
        SearchSortOption result = null;
        for (SearchSortOption searchSortOption : this.sortOrders) {
            if (BooleanUtils.isTrue(searchSortOption.getSelected())) {
                result = searchSortOption;
                break;
            }
        }
        return result;
    }

    /**
     * Calls equals on each option's own key, so every option before the match needs a non-null
     * sort key; null is returned when nothing matches.
     */
    public SearchSortOption getSortOrder(String sortKey) {
        for (SearchSortOption searchSortOption : this.sortOrders) {
            if (searchSortOption.getSortKey().equals(sortKey)) {
                return searchSortOption;
            }
        }
        return null;
    }

    public String getSortOrderInfoTooltip() {
        return sortOrderInfoTooltip;
    }

    public void setSortOrderInfoTooltip(String sortOrderInfoTooltip) {
        this.sortOrderInfoTooltip = sortOrderInfoTooltip;
    }
}
