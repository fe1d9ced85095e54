package uk.co.zalbezo.androidconsumersearch.persistence.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.persistence.entities.RecentSearchEntity

@Dao
interface RecentSearchDao {
    /**
     * Re-running the same search replaces its row rather than adding a duplicate.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecentSearch(recentSearchEntity: RecentSearchEntity)

    @Query("SELECT * FROM recent_search_table")
    suspend fun getAllRecentSearches(): List<RecentSearchEntity>

    /**
     * At most the five most recently run searches for the channel.
     */
    @Query("SELECT * FROM recent_search_table WHERE channel IS :channel ORDER BY lastRunDate DESC LIMIT 5")
    suspend fun getRecentSearchesForChannel(channel: Channel): List<RecentSearchEntity>

    /**
     * Matches on the stored search JSON, so the same criteria must serialise to the same string.
     */
    @Query("SELECT * FROM recent_search_table WHERE search_data IS :searchData")
    suspend fun getRecentSearchForSearchData(searchData: String): RecentSearchEntity?

    @Delete
    suspend fun deleteRecentSearch(recentSearchEntity: RecentSearchEntity)

    /**
     * Deletes this channel's searches older than the fifth newest run date, found by the subquery
     * over the channel's own searches. Nothing goes when the channel has five rows or fewer.
     */
    @Query("DELETE FROM recent_search_table WHERE channel IS :channel AND lastRunDate < (SELECT lastRunDate FROM recent_search_table WHERE channel IS :channel ORDER BY lastRunDate DESC LIMIT 1 OFFSET 4)")
    suspend fun cleanupRecentSearches(channel: Channel)
}
