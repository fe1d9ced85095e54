/*
 * Orders search options by name in ascending string order, placing options whose name is null
 * after named ones.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search.options;

import java.io.Serializable;
import java.util.Comparator;

public class SearchOptionAlphabeticalComparator implements Serializable, Comparator<SearchOption> {

    private static final long serialVersionUID = -7470613628824059319L;

    @Override
    public int compare(SearchOption o1, SearchOption o2) {
        if (o1.getName() == null) {
            return 1;
        }
        // Reached only when o1 has a name, so a null name on o2 puts o2 after o1.
        if (o2.getName() == null) {
            return -1;
        }
        return o1.getName().compareTo(o2.getName());
    }
}
