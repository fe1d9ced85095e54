package uk.co.zalbezo.androidconsumersearch.persistence.entities

import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria

/**
 * Single place where saved search JSON becomes criteria, so both conversions here parse the same
 * way.
 */
private fun parseSearchCriteria(searchDataJson: String, channel: Channel?): SearchCriteria {
    return SavedSearch.createSearchCriteriaFromSearchDataJson(searchDataJson, channel)
}

/**
 * Maps every stored column except syncStatus into the domain object, so sync state is not carried
 * past this point.
 */
fun convertToSavedSearch(entity: SavedSearchEntity): SavedSearch {
    return SavedSearch(
        cloudId = entity.cloudId,
        name = entity.name,
        channel = entity.channel,
        hasAlert = entity.hasAlert,
        dbId = entity.dbId,
        searchCriteria = parseSearchCriteria(entity.searchData, entity.channel),
        description = entity.description,
        dateSaved = entity.dateSaved
    )
}
