/*
 * Maps a stored saved-search row to the domain SavedSearch. It parses search_data into criteria
 * through a private wrapper around the SavedSearch JSON helper.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.entities

import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria

/**
 * Thin wrapper around the helper, passing the channel with the text. Any exception thrown while
 * parsing reaches the caller.
 */
private fun parseSearchCriteria(searchDataJson: String, channel: Channel?): SearchCriteria {
    return SavedSearch.createSearchCriteriaFromSearchDataJson(searchDataJson, channel)
}

/**
 * syncStatus is not carried into SavedSearch, and dateSaved is passed on as dateSearchSaved.
 */
fun SavedSearchEntity.convertToSavedSearch(): SavedSearch {
    return SavedSearch(
        cloudId = this.cloudId,
        name = this.name,
        channel = this.channel,
        hasAlert = this.hasAlert,
        dbId = this.dbId,
        searchCriteria = parseSearchCriteria(this.searchData, this.channel),
        description = this.description,
        dateSearchSaved = this.dateSaved
    )
}
