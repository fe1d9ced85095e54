/*
 * Orders search options by their count, parsed as a decimal integer, from highest to lowest, and
 * breaks equal counts by name.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search.options;

import java.io.Serializable;
import java.util.Comparator;

import org.apache.commons.lang3.ObjectUtils;

public class SearchOptionCountComparator implements Serializable, Comparator<SearchOption> {

    private static final long serialVersionUID = -4386579697333497997L;

    @Override
    public int compare(SearchOption o1, SearchOption o2) {
        String cnt1 = o1.getCount();
        String cnt2 = o2.getCount();

        // An option with a null count sorts before one with a count; two null counts fall back to
        // name order.
        int returnValue = -1;

        if (cnt1 == null || cnt2 == null) {
            // Two null counts compare by name through ObjectUtils.compare, which puts a null name
            // before a non-null one.
            return cnt1 == cnt2 ? ObjectUtils.compare(o1.getName(), o2.getName()) : (cnt1 == null ? -1 : 1);
        }

        if (cnt1 != null && cnt2 != null) {
            // A count that is not a decimal integer makes Integer.parseInt throw
            // NumberFormatException out of compare.
            int cnt1Integer = Integer.parseInt(o1.getCount());
            int cnt2Integer = Integer.parseInt(o2.getCount());

            if (cnt1Integer == cnt2Integer) {
                return ObjectUtils.compare(o1.getName(), o2.getName());
            } else {
                // Higher counts come first: counts 12 and 5 give -1, placing the option with 12
                // ahead.
                returnValue = cnt1Integer < cnt2Integer ? 1 : -1;
            }
        }
        return returnValue;

    }
}
