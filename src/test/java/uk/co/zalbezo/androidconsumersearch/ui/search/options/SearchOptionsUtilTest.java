/*
 * Checks how the make options of the search form become one flat list, in which each first-letter
 * heading is followed by its makes. The test builds a parameter holding three makes given out of
 * letter order, groups it and reads the result back position by position through two small
 * helpers.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

import java.util.Arrays;

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.domain.search.options.GroupedSearchOptionList;
import uk.co.zalbezo.androidconsumersearch.domain.search.options.SearchOption;

/** The make picker of the search form lists the makes under one heading per first letter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchOptionsUtilTest {

    @Test
    public void makesAreGroupedUnderTheirFirstLetter() {
        SearchFormParameter makes = new SearchFormParameter();
        // The third argument of each option is what getCount returns later. A B make comes first,
        // so the grouping has to reorder the letters.
        makes.setOptions(Arrays.asList(
                new SearchOption("Brennick", "Brennick", "3"),
                new SearchOption("Aldemar", "Aldemar", "6"),
                new SearchOption("Borlan", "Borlan", "1")));

        assertTrue(SearchOptionsUtil.isGroupedRefinement(SearchRefinement.MAKE));
        GroupedSearchOptionList grouped = SearchOptionsUtil.group(makes, SearchRefinement.MAKE);

        // Five items: two headings and three makes. A comes before B although its make was listed
        // second. Within B, Brennick stays ahead of Borlan, so makes keep their given order inside
        // a group rather than being sorted.
        assertEquals(5, grouped.size());
        assertHeading(grouped, 0, "A");
        assertOption(grouped, 1, "Aldemar", "6");
        assertHeading(grouped, 2, "B");
        assertOption(grouped, 3, "Brennick", "3");
        assertOption(grouped, 4, "Borlan", "1");
    }

    /**
     * A heading is an item flagged as a group header whose name is the letter itself.
     */
    private static void assertHeading(GroupedSearchOptionList list, int position, String letter) {
        assertTrue(list.getItem(position).isGroupHeader());
        assertEquals(letter, list.getItem(position).getName());
    }

    private static void assertOption(GroupedSearchOptionList list, int position, String name, String count) {
        assertFalse(list.getItem(position).isGroupHeader());
        assertEquals(name, list.getItem(position).getName());
        assertEquals(count, list.getItem(position).getCount());
    }
}
