package uk.co.zalbezo.leasing.domain

import uk.co.zalbezo.design.Color
import uk.co.zalbezo.network.data.SearchChannel
import java.io.Serializable

/**
 * Every field except channel has a default, so an advert can be built from a channel alone;
 * missing text fields default to an empty string rather than null, while imageCount stays null
 * when the count is unknown.
 */
data class LeasingAdvert(
    /**
     * The number of miles the car is allowed to drive per year on a leasing deal.
     */
    val annualMiles: String = "",

    /**
     * A collection of [Badge]s used to describe an advert.
     */
    val badges: List<Badge> = emptyList(),

    /**
     * The Channel of the Advert
     */
    val channel: Channel,

    /**
     * A collection of [KeyFact]s used to describe an Advert
     */
    val keyFacts: List<KeyFact> = emptyList(),

    /**
     * A collection of [Badge]s used to provide information about an [LeasingAdvert].
     */
    val informationBadges: List<Badge> = emptyList(),

    /**
     * The composable link to open.
     */
    val composableLinkToOpen: String = "",

    /**
     * The length of the leasing deal for the car.
     */
    val contractMonths: String = "",

    /**
     * The derivative of the car.
     */
    val derivative: String = "",

    /**
     * The Initial Payment of the leasing Advert.
     */
    val initialPayment: String = "",

    /**
     * The make of the Car/Advert.
     */
    val make: String = "",

    /**
     * The model of the Car/Advert.
     */
    val model: String = "",

    /**
     * The price per month.
     */
    val perMonthPrice: String = "",

    /**
     * The per month description of the car.
     */
    val perMonthDescription: String = "",

    /**
     * The formatted price.
     */
    val priceFormatted: String = "",

    /**
     * Car details
     */
    val carDetails: String = "",

    /**
     * The total number of images on the advert
     */
    val imageCount: Int? = null,

    /**
     * The Cover Image of the Car.
     */
    val imageUrl: String = "",

    /**
     * Whether the advert has a video
     */
    val hasVideo: Boolean = false,

    /**
     * Whether a 360 view is available for the car
     */
    val hasRotate360: Boolean = false,

    /**
     * main action deeplink URI
     */
    val deeplinkURI: String = ""

) {
    /**
     * Leasing advert channel
     */
    enum class Channel(val networkChannel: SearchChannel) {
        /**
         * Each channel carries the SearchChannel used for network search requests, so adding a
         * channel here also requires a matching SearchChannel value.
         */
        CARS(SearchChannel.Cars),
        VANS(SearchChannel.Vans)
    }

    /**
     * Badge is Serializable so it can be passed where Java serialization is required; text and
     * both colours may be null and must be checked before display.
     */
    data class Badge(
        val text: String?,
        val backgroundColour: Color?,
        val textColour: Color?
    ) : Serializable
}
