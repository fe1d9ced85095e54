/*
 * Holds one advert's details as a serializable value and exposes them through AdvertContext.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.link

import java.io.Serializable

import kotlin.jvm.JvmName

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

/**
 * For Java callers, the year getter is named year instead of getYear.
 */
data class PrestigeAdvertContext @JvmOverloads constructor(
    val adId: String? = null,
    val channel: Channel? = null,
    val dealerID: String? = null,
    override val make: String? = null,
    override val model: String? = null,
    override val condition: String? = null,
    override val vehicleCategory: String? = null,
    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("year")
    override val year: String? = null,
    override val price: String? = null
) : Serializable, AdvertContext {
    /**
     * adId is the stored field and advertId only reads it back, so the two always agree.
     */
    override val advertId: String? get() = adId
}
