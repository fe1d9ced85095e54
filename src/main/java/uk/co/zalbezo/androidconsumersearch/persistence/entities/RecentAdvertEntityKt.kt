/*
 * Maps a stored recent-advert row to the domain RecentAdvert, copying each column and passing the
 * generated id through as dbId.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.entities

import uk.co.zalbezo.androidconsumersearch.domain.fpa.RecentAdvert

fun RecentAdvertEntity.convertToRecentAdvert(): RecentAdvert {
    return RecentAdvert(
        advertId = this.advertId,
        dbId = this.id,
        dateLastViewed = this.dateLastViewed,
        channel = this.channel,
        numberOfViews = this.numberOfViews
    )
}
