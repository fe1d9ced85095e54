package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.util.Date
import kotlin.jvm.JvmOverloads
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

/**
 *  @param advertId Identifier of the advert
 *  @param dbId Database ID of the entry
 *  @param dateLastViewed Date when the advert was last viewed
 *  @param channel Channel of the advert
 *  @param numberOfViews The number of times the advert was viewed
 */
class RecentAdvert @JvmOverloads constructor(
    val advertId: String,
    val dbId: Int? = null,
    val dateLastViewed: Date? = null,
    val channel: Channel? = null,
    val numberOfViews: Int? = null
) {
    /**
     * Builds a one-line description for logging; any null field appears as the text "null".
     */
    fun print(): String =
        "Database ID: $dbId, Advert ID: $advertId, Channel: $channel, Last viewed date: $dateLastViewed, Number of views: $numberOfViews"
}
