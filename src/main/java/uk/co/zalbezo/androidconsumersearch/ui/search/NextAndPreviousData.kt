/*
 * Holds the serialisable state for stepping to the next or previous advert. It keeps the advert's
 * ids and channel, with cars as the default channel. It also builds a header from the formatted
 * position and total, adding "saved " for saved adverts, and works out the neighbouring results
 * indexes, which are null at either end.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search

import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.domain.garage.NextAndPreviousVehicle
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil

class NextAndPreviousData(
    nextAndPreviousVehicle: NextAndPreviousVehicle,
    titlePosition: Int,
    val resultsIndex: Int,
    val totalCount: Int,
    isSaved: Boolean
) : Serializable {
    val advertId: String? = nextAndPreviousVehicle.advertId
    val derivativeId: String? = nextAndPreviousVehicle.derivativeId
    val channel: Channel = nextAndPreviousVehicle.channel ?: Channel.CARS
    val headerTitle: String = AdvertUtil.formatNumber(titlePosition) + " of " + AdvertUtil
        .formatNumber(totalCount) + " " + (if (isSaved) "saved " else "") + "adverts"
    val nextCachePosition: Int?
    val previousCachePosition: Int?

    init {
        // titlePosition is 1-based, so with titlePosition 120 and totalCount 120 there is no next
        // advert.
        nextCachePosition = if (titlePosition != totalCount) resultsIndex + 1 else null
        // A titlePosition of 1 marks the first advert, which has no previous one.
        previousCachePosition = if (titlePosition - 1 != 0) resultsIndex - 1 else null
    }

    companion object {

        private const val serialVersionUID = 1L
    }
}
