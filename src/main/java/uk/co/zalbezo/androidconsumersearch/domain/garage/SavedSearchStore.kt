package uk.co.zalbezo.androidconsumersearch.domain.garage

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

interface SavedSearchStore {

    /**
     * Reports whether all locally stored saved searches are synced.
     */
    suspend fun isFullySynced(): Boolean

    suspend fun getSavedSearches(): List<SavedSearch>

    suspend fun getSavedSearchesForChannel(channel: Channel): List<SavedSearch>

    /**
     * Returns the row id of the inserted search.
     */
    suspend fun insertSavedSearch(search: SavedSearch): Long

    suspend fun deleteSavedSearch(cloudId: String?)

    /**
     * Deletes all the saved searches.
     */
    suspend fun deleteAllSavedSearches()

    /**
     * Retrieves all Saved Searches that match the provided syncState
     * @param syncState - The syncState which the saved search need to satisfy
     *
     * @return Saved Search objects
     */
    suspend fun getSavedSearchesForSyncState(syncState: Int): List<SavedSearch>

    /**
     * Updates the syncState of a Saved Search
     * @param id - The database id of the Saved Search
     * @param syncState - The updated syncState of the Saved Search
     */
    suspend fun updateSyncState(id: Int?, syncState: Int): Int

    /**
     * Removes every saved search currently in the given syncState.
     */
    suspend fun deleteSavedSearchesForSyncState(syncState: Int)

    /**
     * Returns the number of rows updated, so zero means no search had that id.
     */
    suspend fun updateSavedSearchName(searchId: Int, name: String?): Int

    /**
     * Gets the savedSearch with the cloudId
     * @param cloudId - cloudId of the savedSearch
     */
    suspend fun getSavedSearchForCloudId(cloudId: String?): SavedSearch?

    /**
     * Whether no stored saved search already uses this name.
     */
    suspend fun isSearchNameUnique(name: String?): Boolean

    suspend fun updateSavedSearch(search: SavedSearch): Int
}
