/*
 * Room queries for saved searches, found locally by dbId and remotely by cloudId. Each row has an
 * integer sync status that some queries set and others filter or count.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.persistence.entities.SavedSearchEntity

@Dao
interface SavedSearchDao {
    /**
     * No conflict strategy is given, so a key clash aborts the insert; returns the new row ID.
     */
    @Insert
    suspend fun insertSavedSearch(search: SavedSearchEntity): Long

    @Query("SELECT * FROM saved_search_table")
    suspend fun getSavedSearches(): List<SavedSearchEntity>

    @Query("SELECT * FROM saved_search_table WHERE sync_status IS :syncState")
    suspend fun getSavedSearchesForSyncState(syncState: Int): List<SavedSearchEntity>

    @Query("SELECT * FROM saved_search_table WHERE channel IS :channel")
    suspend fun getSavedSearchesForChannel(channel: Channel): List<SavedSearchEntity>

    /**
     * IS matches NULL too, so a null dbId or cloudId finds a row whose column is NULL.
     */
    @Query("SELECT * FROM saved_search_table WHERE dbId IS :dbId")
    suspend fun getSavedSearchForId(dbId: Int?): SavedSearchEntity?

    @Query("SELECT * FROM saved_search_table WHERE cloudId IS :cloudId")
    suspend fun getSavedSearchForCloudId(cloudId: String?): SavedSearchEntity?

    @Query("UPDATE saved_search_table SET sync_status = :syncStatus WHERE dbId IS :searchId")
    suspend fun updateSavedSearchSyncState(searchId: Int?, syncStatus: Int): Int

    /**
     * Besides renaming, this sets sync status 3, which getNumberOfSearchesNeedingSync counts
     * because it counts every nonzero status; returns the number of rows changed.
     */
    @Query("UPDATE saved_search_table SET name = :name, sync_status = 3 WHERE dbId IS :searchId")
    suspend fun updateSavedSearchName(searchId: Int, name: String?): Int

    /**
     * Matches the row by primary key and returns how many rows changed, zero if none.
     */
    @Update
    suspend fun updateSavedSearch(savedSearchEntity: SavedSearchEntity): Int

    @Query("DELETE FROM saved_search_table WHERE sync_status IS :syncStatus")
    suspend fun deleteSavedSearchesForSyncState(syncStatus: Int)

    @Query("DELETE FROM saved_search_table")
    suspend fun deleteAllSavedSearches()

    @Query("SELECT COUNT(*) FROM saved_search_table WHERE sync_status != 0")
    suspend fun getNumberOfSearchesNeedingSync(): Int

    /**
     * A null name counts the rows with no name.
     */
    @Query("SELECT COUNT(*) FROM saved_search_table WHERE name IS :name")
    suspend fun getNumberOfSearchesWithName(name: String?): Int

    @Query("DELETE FROM saved_search_table WHERE cloudId IS :cloudId")
    suspend fun deleteSavedSearch(cloudId: String?)
}
