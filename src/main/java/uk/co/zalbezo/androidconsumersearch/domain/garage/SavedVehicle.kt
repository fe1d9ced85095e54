/*
 * Holds one saved advert as a ComparableVehicle, either filled field by field or copied from a
 * FullPageAd by the secondary constructors. Identity rests on advertId alone, so equals and
 * hashCode treat two vehicles with the same advert as equal whatever their other fields hold.
 */
package uk.co.zalbezo.androidconsumersearch.domain.garage

import java.util.Date
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparableVehicle
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil

class SavedVehicle(
    override var channel: Channel? = null,
    override var advertId: String? = null,
    override val dateAdded: Date? = null,
    var expired: Boolean = false,
    var dealerId: String? = null,
    override val title: String? = null,
    val town: String? = null,
    override val price: String? = null,
    override val derivativeId: String? = null,
    override val formattedPrice: String? = null,
    override val imageUrl: String? = null,
    override val model: String? = null,
    override val make: String? = null,
    override val bodyType: String? = null,
    var fpaJson: String? = null,
    override val mileage: String? = null,
    var version: Long? = null
) : ComparableVehicle {

    /**
     * Stamps the vehicle with the current time as its dateAdded.
     */
    constructor(channel: Channel?, fullPageAd: FullPageAd) : this(channel, fullPageAd, Date())

    /**
     * Copies the advert's fields, keeps only the first image when hasImage reports one, stores the
     * whole advert as JSON in fpaJson, and widens versionNumber to Long, leaving null as null.
     */
    constructor(channel: Channel?, fullPageAd: FullPageAd, date: Date?) : this(channel,
            fullPageAd.advertId,
            date,
            fullPageAd.isExpired,
            fullPageAd.dealer?.id,
            fullPageAd.vehicleTitle,
            fullPageAd.town,
            fullPageAd.price,
            fullPageAd.derivativeId,
            fullPageAd.formattedPrice,
            if (fullPageAd.hasImage()) fullPageAd.images[0] else null,
            fullPageAd.model,
            fullPageAd.make,
            fullPageAd.bodyType,
            AdvertUtil.toJson(fullPageAd),
            fullPageAd.mileage, fullPageAd.versionNumber?.toLong())

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Any ComparableVehicle can match, not only a SavedVehicle, and two vehicles that both
        // have a null advertId compare equal.
        val vehicle = other as? ComparableVehicle ?: return false
        return advertId == vehicle.advertId
    }

    override fun hashCode(): Int {
        // A null advertId hashes to 0, which keeps it in line with equals treating null ids as
        // equal.
        return advertId?.hashCode() ?: 0
    }

    override val isExpired: Boolean
        get() = expired

    override val isSavedAdvert: Boolean
        get() = true
}
