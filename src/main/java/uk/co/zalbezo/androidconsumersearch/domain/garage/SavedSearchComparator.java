/*
 * Orders saved searches by the chosen SavedSearchSortOption, either newest first or by name, and
 * breaks ties by date saved and then by name.
 */
package uk.co.zalbezo.androidconsumersearch.domain.garage;

import java.io.Serializable;
import java.util.Comparator;

import org.apache.commons.lang3.ObjectUtils;

public class SavedSearchComparator implements Comparator<SavedSearch>, Serializable {

    private static final long serialVersionUID = -1876911558658088206L;

    private SavedSearchSortOption sortOption;

    public SavedSearchComparator(SavedSearchSortOption sortOption) {
        this.sortOption = sortOption;
    }

    private int compareMostRecent(SavedSearch o1, SavedSearch o2) {
        // The arguments are swapped so later dates sort first; under ObjectUtils.compare's
        // default, a null date sorts after any set date.
        return ObjectUtils.compare(o2.getDateSearchSaved(), o1.getDateSearchSaved());
    }

    private int compareName(SavedSearch o1, SavedSearch o2) {
        // Null names sort before set names.
        return ObjectUtils.compare(o1.getName(), o2.getName());
    }

    @Override
    public int compare(SavedSearch o1, SavedSearch o2) {

        int result = 0;

        switch (sortOption) {
            case RECENTLY_ADDED:
                result = compareMostRecent(o1, o2);
                break;
            case NAME:
                result = compareName(o1, o2);
                break;
        }

        // A tie falls back to date and then name, so searches tied on NAME are ordered newest
        // first.
        result = result == 0 ? defaultComparison(o1, o2) : result;

        return result;
    }

    private int defaultComparison(SavedSearch o1, SavedSearch o2) {

        int result = compareMostRecent(o1, o2);
        return result == 0 ? compareName(o1, o2) : result;
    }

}
