/*
 * Room queries for recently viewed adverts, ordered by last view date, with a cleanup that trims
 * old rows.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import uk.co.zalbezo.androidconsumersearch.persistence.entities.RecentAdvertEntity

@Dao
interface RecentAdvertDao {

    /**
     * A row that clashes on its key replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecentAdvert(recentAdvert: RecentAdvertEntity)

    @Query("SELECT * FROM recent_adverts_table ORDER BY date_last_viewed DESC LIMIT :advertCount")
    suspend fun getRecentAdverts(advertCount: Int = 20): List<RecentAdvertEntity>

    @Query("SELECT * FROM recent_adverts_table WHERE  advert_id IS :advertId")
    suspend fun getRecentAdvertForAdvertId(advertId: String): RecentAdvertEntity?

    @Query("DELETE FROM recent_adverts_table WHERE advert_id IS :advertId")
    suspend fun deleteRecentAdvertForAdvertId(advertId: String)

    /**
     * Deletes rows older than the 200th newest view date, while rows tied at that date stay; with
     * 200 rows or fewer the subquery yields NULL and nothing is deleted.
     */
    @Query("DELETE FROM recent_adverts_table WHERE date_last_viewed < (SELECT date_last_viewed FROM recent_adverts_table ORDER BY date_last_viewed DESC LIMIT 1 OFFSET 199)")
    suspend fun cleanupRecentAdverts()
}
