/*
 * Turns a stored recent-search row into the domain RecentSearch, rebuilding its criteria from the
 * search_data text.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.entities

import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch
import uk.co.zalbezo.androidconsumersearch.domain.search.RecentSearch

fun RecentSearchEntity.convertToRecentSearch(): RecentSearch {
    // Criteria are parsed by the same SavedSearch helper that saved searches use, with the row's
    // channel passed alongside. Nothing here catches parse errors, so they reach the caller.
    return RecentSearch(
        dbId = this.dbId,
        channel = this.channel,
        lastRunDate = this.lastRunDate,
        searchCriteria = SavedSearch.createSearchCriteriaFromSearchDataJson(
            this.searchData,
            this.channel
        ),
        searchScope = this.searchScope
    )
}
