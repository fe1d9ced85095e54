/*
 * Implements SavedSearchStore on top of SavedSearchDao, converting between domain SavedSearch
 * objects and SavedSearchEntity rows. Inserts go through toEntity, which serialises the search
 * criteria to JSON with the injected Gson and derives an initial sync status from the cloud id.
 * Reads map each returned entity back with convertToSavedSearch. Sync status is a plain integer
 * that the DAO filters and counts, and most other methods pass straight through to the DAO.
 */
package uk.co.zalbezo.androidconsumersearch.persistence

import com.google.gson.Gson
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchStore
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.persistence.dao.SavedSearchDao
import uk.co.zalbezo.androidconsumersearch.persistence.entities.SavedSearchEntity
import uk.co.zalbezo.androidconsumersearch.persistence.entities.convertToSavedSearch
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonSavedSearch

class LiveSavedSearchStore(private val savedSearchDao: SavedSearchDao,
                           private val gson: Gson)
    : SavedSearchStore {

    /**
     * Builds the row to insert: a search with cloudId "abc" gets syncStatus 0, one with a null
     * cloudId gets 2, and searchData holds the criteria as a Gson JSON string.
     */
    private fun toEntity(savedSearch: SavedSearch): SavedSearchEntity {
        // Searches that already have a cloud id are synced; others still need syncing
        val syncState =
            if (savedSearch.cloudId != null) 0
            else 2

        return SavedSearchEntity(name =  savedSearch.name,
            dateSaved = savedSearch.dateSearchSaved,
            syncStatus = syncState,
            cloudId =  savedSearch.cloudId,
            channel = savedSearch.channel,
            searchData = gson.toJson(GsonSavedSearch.setupSearchData(savedSearch.getSearchCriteria())),
            hasAlert = savedSearch.hasAlert,
            description = savedSearch.description)
    }

    override suspend fun deleteAllSavedSearches() = savedSearchDao.deleteAllSavedSearches()

    override suspend fun deleteSavedSearch(cloudId: String?) = savedSearchDao.deleteSavedSearch(cloudId)

    override suspend fun deleteSavedSearchesForSyncState(syncState: Int) {
        savedSearchDao.deleteSavedSearchesForSyncState(syncState)
    }

    override suspend fun getSavedSearchForCloudId(cloudId: String?): SavedSearch? =
        savedSearchDao.getSavedSearchForCloudId(cloudId)?.convertToSavedSearch()

    override suspend fun getSavedSearches(): List<SavedSearch> =
        savedSearchDao.getSavedSearches().map { it.convertToSavedSearch() }

    override suspend fun getSavedSearchesForChannel(channel: Channel): List<SavedSearch> =
        when (channel) {
            // ALL is served by the unfiltered query rather than being passed to the DAO as a
            // channel value.
            Channel.ALL -> getSavedSearches()
            else -> savedSearchDao.getSavedSearchesForChannel(channel).
                map { it.convertToSavedSearch() }
        }

    override suspend fun getSavedSearchesForSyncState(syncState: Int): List<SavedSearch> =
        savedSearchDao.getSavedSearchesForSyncState(syncState).map { it.convertToSavedSearch() }

    override suspend fun insertSavedSearch(search: SavedSearch): Long =
        savedSearchDao.insertSavedSearch(toEntity(search))

    /**
     * True only when the DAO reports zero searches needing sync; any positive count gives false.
     */
    override suspend fun isFullySynced(): Boolean {
        val numberWhaleStillNeedSync = savedSearchDao.getNumberOfSearchesNeedingSync()
        return numberWhaleStillNeedSync == 0
    }

    override suspend fun isSearchNameUnique(name: String?): Boolean {
        return savedSearchDao.getNumberOfSearchesWithName(name) == 0
    }

    /**
     * Loads the stored row by dbId and copies only name and hasAlert from the argument, keeping
     * the stored criteria, channel and cloud id, then sets syncStatus to 3.
     */
    override suspend fun updateSavedSearch(search: SavedSearch): Int {
        val savedSearch = savedSearchDao.getSavedSearchForId(search.dbId)
        savedSearch?.apply {
            name = search.name
        }

        savedSearch?.apply {
            hasAlert = search.hasAlert
        }

        savedSearch?.apply {
            syncStatus = 3
        }

        // Returns the DAO's update result, or -1 when no row exists for the given dbId.
        return (savedSearch?.let { savedSearchDao.updateSavedSearch(it) } ?: -1)
    }

    override suspend fun updateSavedSearchName(searchId: Int, name: String?): Int {
        return savedSearchDao.updateSavedSearchName(searchId, name)
    }

    override suspend fun updateSyncState(id: Int?, syncState: Int): Int {
        return savedSearchDao.updateSavedSearchSyncState(id, syncState)
    }
}
