/*
 * Stores recently viewed adverts through the DAO, converting between domain RecentAdvert and
 * RecentAdvertEntity. A repeat view of an advert id bumps the stored row's view count, while a
 * first view creates a row stamped with the current time.
 */
package uk.co.zalbezo.androidconsumersearch.persistence

import uk.co.zalbezo.androidconsumersearch.domain.fpa.RecentAdvert
import uk.co.zalbezo.androidconsumersearch.persistence.dao.RecentAdvertDao
import uk.co.zalbezo.androidconsumersearch.persistence.entities.RecentAdvertEntity
import uk.co.zalbezo.androidconsumersearch.persistence.entities.convertToRecentAdvert
import java.util.Date

const val RECENT_ADVERTS_LIMIT = 199

class LiveRecentAdvertStore(private val recentAdvertDao: RecentAdvertDao) : RecentAdvertStore {

    /**
     * numberOfViews is not passed here, so the new entity keeps its default value.
     */
    private fun createEntity(recentAdvert: RecentAdvert): RecentAdvertEntity {
        return RecentAdvertEntity(advertId = recentAdvert.advertId, dateLastViewed = Date(), channel = recentAdvert.channel)
    }

    override suspend fun insertRecentAdvert(recentAdvert: RecentAdvert) {
        // A non-null result means this advert id was viewed before, so its existing row is updated
        // instead of a second one being built.
        var advertToInsert = recentAdvertDao.getRecentAdvertForAdvertId(recentAdvert.advertId)

        if (advertToInsert != null) {
            advertToInsert.numberOfViews = advertToInsert.numberOfViews + 1
        } else {
            advertToInsert = createEntity(recentAdvert)
        }

        // The same DAO call writes both the updated row and the newly created one.
        recentAdvertDao.insertRecentAdvert(advertToInsert)
    }

    override suspend fun getRecentAdverts(): List<RecentAdvert>? {
        return recentAdvertDao.getRecentAdverts()?.map { it.convertToRecentAdvert() }
    }

    override suspend fun deleteRecentAdvertForAdvertId(advertId: String) {
        recentAdvertDao.deleteRecentAdvertForAdvertId(advertId)
    }

    // Deletes every stored advert past the first RECENT_ADVERTS_LIMIT entries
    override suspend fun cleanupOldRecords() {
        val recentAdverts = recentAdvertDao.getRecentAdverts() ?: return
        // coerceAtMost keeps the start index in range. With 150 rows the sublist 150..150 is empty
        // and nothing is deleted. With 250 rows, indices 199 to 249 (51 adverts) are deleted.
        recentAdverts.subList(RECENT_ADVERTS_LIMIT.coerceAtMost(recentAdverts.size), recentAdverts.size).forEach {
            recentAdvertDao.deleteRecentAdvertForAdvertId(it.advertId)
        }
    }
}
