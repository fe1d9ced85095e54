/*
 * Holds one advert for the search results list as a mutable set of mostly nullable fields, filled
 * one by one after construction and read by the results screen and by tracking through the
 * AdvertContext and NextAndPreviousVehicle views. Some values are normalised or formatted: the reg
 * letter is upper-cased when set, and the distance and advert details are formatted through
 * AdvertUtil each time they are read. Its cell type is fixed as ADVERT, so code that handles mixed
 * SearchResultCell lists can tell it apart from other cell kinds. The premium flag can only be
 * raised, never cleared, through its setter.
 */
package uk.co.zalbezo.androidconsumersearch.domain.results

import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.fpa.LeasingListing
import uk.co.zalbezo.androidconsumersearch.domain.fpa.PriceIndicatorRating
import uk.co.zalbezo.androidconsumersearch.domain.garage.NextAndPreviousVehicle
import uk.co.zalbezo.androidconsumersearch.domain.results.additional.AdditionalListingType
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonFullPageAd
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.AdvertContext
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil

class SearchResult
    @JvmOverloads
    constructor(channel: Channel?) : SearchResultCell(),
        NextAndPreviousVehicle,
        AdvertContext {
        override var advertId: String? = null
        override var make: String? = null
        override var model: String? = null
        override var derivativeId: String? = null
        override var vehicleCategory: String? = null

        override var condition: String? = null
        override var year: String? = null
        override var price: String? = null
        var mileage: String? = null
        var town: String? = null
        var fuelType: String? = null
        var bodyType: String? = null
        var transmission: String? = null
        var retailerId: String? = null
            // Changed only through setRetailerId, which accepts a non-null id, so once set this
            // cannot be reset to null from outside.
            private set
        var primaryGroupId: String? = null
        var franchiseApproved = false
        // Kept private so callers only ever see the formatted value that getDistanceFromPostcode
        // returns.
        private var distanceFromPostcode: String? = null
        var vehicleTitle: String? = null
        // Fixed at construction; isNewOrNearlyNew compares it by identity against Channel.CARS, so
        // a null channel always gives false there.
        override val channel: Channel? = channel
        var manufacturerApproved = false
        var engineSize: String? = null
        var hasVideo = false
        var isThreeSixtyAvailable = false
        private var berth: String? = null
        var imageCount = 0
        var thumbnailImageUrls: List<String>? = null
        var bulletPoints: String? = null
        var attentionGrabber: String? = null
        // Stored upper-cased by setRegLetter and used only to build advertDetails.
        private var regLetter: String? = null
        var writeOffCategory: String? = null
        var isTrade = false
        var priceIndicator: PriceIndicatorRating? = null
        var manufacturerRRP: Int? = null
        var formattedManufacturerRRP: String? = null
        var manufacturerRRPSaving: Int? = null
        var formattedManufacturerRRPSaving: String? = null
        var masterBigImage: String? = null
        var indexVersion: Long? = null
        var financeDisclaimerTitle: String? = null
        var financeDisclaimerBody: String? = null
        var additionalListingType: AdditionalListingType? = null
        var additionalListingLabel: String? = null
        var additionalListingContext: String? = null
        var adminFeesLabel: String? = null
        var adminFeesUrl: String? = null
        var leasingListing: LeasingListing? = null
        var quoteToDisplay: String? = null
        var quotePriceSuffixToDisplay: String? = null
        var quotePriceCurrencyToDisplay: String? = null
        var isPremiumNewNearlyNew = false
            // Only setPremiumNewNearlyNew changes this, and it only sets true, so the flag stays
            // set for the life of the object.
            private set
        var badgesList: List<GsonFullPageAd.FpaBadge>? = null
        var keyFactsYear: String? = null
        var keyFactsMileage: String? = null
        var keyFactsBulletPoints: List<KeyFactBulletPoint>? = null
        var brandNewAvailabilityLabel: String? = null
        var formattedPrice: String? = null
        var pageAndRelativeIndex: Pair<Int?, Int?>? = null

        // Recomputed on every read from year, regLetter and mileage, so later setter calls show up
        // straight away.
        val advertDetails: String
            get() = AdvertUtil.getFormattedAdvertDetails(year, regLetter, mileage)

        // Formats the stored raw distance on every call rather than caching it.
        fun getDistanceFromPostcode(): String {
            return AdvertUtil.getFormattedMileage(distanceFromPostcode)
        }

        override val type: SearchResultsType
            get() = SearchResultsType.ADVERT

        data class KeyFactBulletPoint(
            val icon: Icon? = null,
            val text: String? = null,
            val link: String? = null,
        ) {
            enum class Icon(
                val id: String,
            ) {
                RECENTLY_VIEWED("LL_RECENTLY_VIEWED"),
                LOCATION_ICON_NAME("LSR-Map-Pin"),
                MOTORHOME_BERTH_ICON_NAME("LSR-Motorhome"),
                CARAVAN_BERTH_ICON_NAME("LSR-Caravan"),
                FARM_STYLE_ICON_NAME("LSR-Farm"),
                PLANT_STYLE_ICON_NAME("LSR-Plant"),
                TRUCK_BODY_TYPE_ICON_NAME("LSR-Truck"),
                WEIGHT("LSR-Weight"),
                MILEAGE_ICON_NAME("LSR-Speedometer"),
                YEAR_ICON_NAME("LSR-Service-History"),
                TIME_ICON_NAME("LSR-Clock"),
                KEY_FACT_INFO("LL_INFORMATION"),
                ROAD_TAX("LL_ROAD_TAX"),
                KEY_FACT_DELIVERY("LL_DELIVERY"),
                ;

                companion object {
                    /**
                     * Builds a map from each id to its constant on every call and then looks it
                     * up, so a null or unknown id returns null instead of throwing; for example
                     * "LSR-Clock" gives TIME_ICON_NAME.
                     */
                    fun fromId(id: String?): Icon? = values().associateBy { it.id }[id]
                }
            }
        }

        // Identity comparison is enough for enum constants; a null additionalListingType gives
        // false.
        val isLeasing: Boolean
            get() = AdditionalListingType.LEASING_LISTING === additionalListingType

        // True only for the CARS channel with a non-blank condition other than "Used" in any
        // letter case: "New" or "nearly new" gives true, while "USED", "  " or null give false.
        fun isNewOrNearlyNew(): Boolean =
            condition != null && Channel.CARS === channel && StringUtils.isNotBlank(condition) &&
                !StringUtils.equalsIgnoreCase(
                    "Used",
                    condition,
                )

        /**
         * Shown on the search results page whether the advert should display a finance
         * offer on tile
         *
         *
         * Only display if there is a non-blank quote to display
         *
         * @return whether the advert should display finance
         */
        fun shouldDisplayFinanceOnResult(): Boolean = StringUtils.isNotBlank(this.quoteToDisplay)

        fun setDistanceFromPostcode(distanceFromPostcode: String?) {
            this.distanceFromPostcode = distanceFromPostcode
        }

        fun setBerth(berth: String?) {
            this.berth = berth
        }

        fun setRegLetter(regLetter: String?) {
            // StringUtils.upperCase passes null through, so passing null clears the stored letter.
            this.regLetter = StringUtils.upperCase(regLetter)
        }

        fun setRetailerId(advertiserId: String) {
            retailerId = advertiserId
        }

        // There is no matching setter that clears the flag, so this can only mark an advert as
        // premium.
        fun setPremiumNewNearlyNew() {
            isPremiumNewNearlyNew = true
        }
    }
