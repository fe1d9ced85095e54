package uk.co.zalbezo.androidconsumersearch.persistence.entities

import uk.co.zalbezo.androidconsumersearch.domain.fpa.RecentAdvert

/**
 * The domain id is the advert's id, while the Room row key travels separately as dbId and is null
 * before insert.
 */
fun convertToRecentAdvert(recentAdvertEntity: RecentAdvertEntity): RecentAdvert {
    return RecentAdvert(
        id = recentAdvertEntity.advertId,
        dbId = recentAdvertEntity.id,
        dateLastViewed = recentAdvertEntity.dateLastViewed,
        channel = recentAdvertEntity.channel,
        numberOfViews = recentAdvertEntity.numberOfViews
    )
}
