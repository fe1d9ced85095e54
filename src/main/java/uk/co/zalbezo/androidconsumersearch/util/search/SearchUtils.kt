/*
 * Counts how many search criteria a user has actively set for a navigation route. It first builds
 * the keys that count: the route's form options, plus monthly and total price keys when the form
 * has pricing, and year keys when it has the combined refinement. It then counts each criterion
 * whose value is non-blank and not forced and whose key is in that list. Postcode and radius never
 * count, and make and model are left out when asked.
 */
package uk.co.zalbezo.androidconsumersearch.util.search

import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchFormContentProvider

object SearchUtils {

/**
 * Get the number of filters and refinements applied.
 */
@JvmStatic fun getFilterCount(
    searchCriteria: SearchCriteria,
    navigationRoute: NavigationRoute,
    excludeMakeAndModel: Boolean = false,
): Int {
    var count = 0
    // Duplicates in this list are harmless, because it is only used for membership checks.
    val allRefinementKeys: MutableList<SearchRefinement> = ArrayList()
    val formOptions = SearchFormContentProvider.getFormOptionsInOrder(navigationRoute)
    allRefinementKeys.addAll(formOptions)

    // Add all the price options if the form has a pricing refinement.
    if (formOptions.contains(SearchRefinement.PRICING)) {
        allRefinementKeys.addAll(SearchCriteria.MONTHLY_PRICE_OPTIONS)
        // Vans use the supplied total price keys; every other channel uses the standard total
        // price keys.
        val priceOptions = if (navigationRoute.channel == Channel.VANS) {
            SearchCriteria.SUPPLIED_TOTAL_PRICE_OPTIONS
        } else {
            SearchCriteria.TOTAL_PRICE_OPTIONS
        }
        allRefinementKeys.addAll(priceOptions)
    }

    // Add all year refinements if the form has the combined search ad refinement.
    if (formOptions.contains(SearchRefinement.ONESEARCHAD)) {
        allRefinementKeys.addAll(SearchCriteria.YEAR_OPTIONS)
    }

    for ((key, value) in searchCriteria.criteria) {
        val isExcludedMakeOrModel =
            ((key == SearchRefinement.MAKE) || (key == SearchRefinement.MODEL)) &&
                excludeMakeAndModel

        // Null, empty or whitespace values are not counted. Example: an unforced MAKE value in the
        // form plus a set POSTCODE gives 1, or 0 when excludeMakeAndModel is true.
        if (StringUtils.isNotBlank(value.value) &&
            value.isNotForced &&
            allRefinementKeys.contains(key) &&
            key != SearchRefinement.POSTCODE &&
            key != SearchRefinement.RADIUS &&
            !isExcludedMakeOrModel
        ) {
            count++
        }
    }
    return count
}
}
