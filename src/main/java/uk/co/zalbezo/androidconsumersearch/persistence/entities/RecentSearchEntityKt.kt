package uk.co.zalbezo.androidconsumersearch.persistence.entities

import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch
import uk.co.zalbezo.androidconsumersearch.domain.search.RecentSearch

/**
 * Search criteria are rebuilt from the stored JSON each time, using the channel, which may be
 * null.
 */
fun convertToRecentSearch(entity: RecentSearchEntity): RecentSearch {
    return RecentSearch(
        recentSearchId = entity.dbId,
        channel = entity.channel,
        lastRunDate = entity.lastRunDate,
        searchCriteria = SavedSearch.createSearchCriteriaFromSearchDataJson(
            entity.searchData,
            entity.channel
        ),
        searchScope = entity.searchScope
    )
}
