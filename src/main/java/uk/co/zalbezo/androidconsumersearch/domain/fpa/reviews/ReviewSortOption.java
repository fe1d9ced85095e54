/*
 * Fixed set of review orderings, each pairing a display label with a sort key string; getName and
 * toString both return the label, so a constant turned into text shows as its label rather than
 * its enum name.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa.reviews;

import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption;

/**
 * Reviews sort option
 */
public enum ReviewSortOption implements SortOption {

    USEFULNESS_DESC("Most useful", "usefulnessdesc"),
    DATE_DESC("Date (Newest first)", "datedesc"),
    RATING_DESC("Rating (Highest first)", "ratingdesc"),
    RATING_ASC("Rating (Lowest first)", "ratingasc");

    private String name;

    private String sortKey;

    ReviewSortOption(String name, String sortKey){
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
