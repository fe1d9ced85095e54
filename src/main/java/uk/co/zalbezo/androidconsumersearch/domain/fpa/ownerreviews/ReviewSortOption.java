/*
 * Fixed set of review orderings, each pairing a label for display with a key string; getSortKey
 * returns the key and toString returns the label, so the constants show readable text wherever
 * they are rendered through toString.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa.ownerreviews;

import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption;

public enum ReviewSortOption implements SortOption {

    /**
     * Declaration order sets ordinal and values() order.
     */
    USEFULNESS_DESC("Most useful", "usefulnessdesc"),
    DATE_DESC("Date (Newest first)", "datedesc"),
    RATING_DESC("Rating (Highest first)", "ratingdesc"),
    RATING_ASC("Rating (Lowest first)", "ratingasc");

    private String name;
    private String sortKey;

    ReviewSortOption(String name, String sortKey) {
        this.name = name;
        this.sortKey = sortKey;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getSortKey() {
        return sortKey;
    }

    @Override
    public String toString() {
        return name;
    }
}
