package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

internal data class GsonFullPageAd(
        @SerializedName("advertiser") val advertiser: Advertiser,
) {

    /**
     * Only advertiser is hashed, which stays consistent with the generated equals because it is
     * the sole property.
     */
    override fun hashCode(): Int {
        return advertiser.hashCode()
    }

    override fun toString(): String {
        return "GsonFullPageAd(advertiser=$advertiser"
    }

    @Keep
    internal data class Advertiser(
            @SerializedName("retailerStores") val retailerStores: RetailerStores?,
            @SerializedName("retailerId") val retailerId: String?,
            @SerializedName("sellerName") val sellerName: String?,
            @SerializedName("type") val type: String?,
            @SerializedName("contact") val contact: Contact?,
            @SerializedName("location") val location: Location?,
            @SerializedName("products") val products: List<String>?,
            @SerializedName("review") val review: Review?,
            @SerializedName("profile") val profile: String?,
            @SerializedName("services") val services: List<String>?,
            @SerializedName("sellerLogo") val sellerLogo: String?,
            @SerializedName("dealerStockType") val dealerStockType: String?,
            @SerializedName("dealerRatingInfo") val dealerRatingInfo: DealerRatingInfo?
    ) {

        @Keep
        internal data class DealerRatingInfo(
                @SerializedName("ratingScore") val ratingScore: Float?,
                @SerializedName("ratingDescription") val ratingDescription: String?,
                @SerializedName("ratingInfoPath") val ratingInfoPath: String?,
                @SerializedName("reviewDescription") val reviewDescription: String?,
                @SerializedName("retailerStoresReviewsUrl") val retailerStoresReviewsUrl: String?,
                @SerializedName("shouldShowRating") val shouldShowRating: Boolean = false) {

        }

        @Keep
        internal data class Location(
                @SerializedName("postcode") val postcode: String?,
                @SerializedName("addressOne") val addressOne: String?,
                @SerializedName("addressTwo") val addressTwo: String?,
                @SerializedName("latLong") val latLong: String?,
                @SerializedName("region") val region: String?,
                @SerializedName("county") val county: String?,
                @SerializedName("town") val town: String?,
                @SerializedName("distance") val distance: Distance?
        ) {
            /**
             * This gives the same result as the generated data-class hash: each field is folded in
             * with multiplier 31 in declaration order, and a null counts as 0. Reordering the
             * lines changes every hash value.
             */
            override fun hashCode(): Int {
                // For example, postcode "A" with all other fields null gives "A".hashCode()
                // multiplied by 31 seven times.
                var result = postcode?.hashCode() ?: 0
                result = 31 * result + (addressOne?.hashCode() ?: 0)
                result = 31 * result + (addressTwo?.hashCode() ?: 0)
                result = 31 * result + (latLong?.hashCode() ?: 0)
                result = 31 * result + (region?.hashCode() ?: 0)
                result = 31 * result + (county?.hashCode() ?: 0)
                result = 31 * result + (town?.hashCode() ?: 0)
                result = 31 * result + (distance?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Location(postcode=$postcode, addressOne=$addressOne, addressTwo=$addressTwo, latLong=$latLong, region=$region, county=$county, town=$town, distance=$distance)"
            }

            @Keep
            internal data class Distance(
                    @SerializedName("value") val value: Int?
            ) {
                /**
                 * A null value hashes to 0, the same as equals treating two null distances as
                 * equal.
                 */
                override fun hashCode(): Int {
                    return value?.hashCode() ?: 0
                }

                override fun toString(): String {
                    return "Distance(value=$value)"
                }
            }
        }

        @Keep
        internal data class Contact(
                @SerializedName("email") val email: String?,
                @SerializedName("website") val website: Website?,
                @SerializedName("mobileWebsite") val mobileWebsite: Website?,
                @SerializedName("phoneNumberOne") val phoneNumberOne: String?,
                @SerializedName("phoneNumberTwo") val phoneNumberTwo: String?,
                @SerializedName("protectedNumber") val protectedNumber: Boolean = false
        ) {

            @Keep
            internal data class Website(
                    @SerializedName("href") val href: String?
            ) {
                override fun hashCode(): Int {
                    return href?.hashCode() ?: 0
                }

                override fun toString(): String {
                    return "Website(href=$href)"
                }
            }
        }

    }

}
