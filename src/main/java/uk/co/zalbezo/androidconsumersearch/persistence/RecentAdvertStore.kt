/*
 * Declares suspending storage operations for recent adverts: listing them, inserting one, deleting
 * by advert id and cleaning up old records.
 */
package uk.co.zalbezo.androidconsumersearch.persistence

import uk.co.zalbezo.androidconsumersearch.domain.fpa.RecentAdvert

interface RecentAdvertStore {
    suspend fun cleanupOldRecords()

    suspend fun deleteRecentAdvertForAdvertId(advertId: String)

    suspend fun getRecentAdverts(): List<RecentAdvert>?

    suspend fun insertRecentAdvert(recentAdvert: RecentAdvert)
}
