package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.domain.fpa.KeyFact
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

// Full page advert data as parsed by Gson.
data class GsonFullPageAd(
    val advertId: String?,
    val generationImageUri: String?,
    val insuranceQuoteUri: String?,
    val vehicleCheckUri: String?,
    val financeUri: String?,
    val priceConfidence: PriceConfidence?,
    val locationKey: String?,
    val showFinance: Boolean = false,
    val fcaComplianceText: String?,
    val techSpec: TechSpec?,
    val techSpecAvailable: Boolean = false,
    val advertiser: Advertiser?,
    val sale: Sale?,
    val vehicle: Vehicle?,
    val specification: GsonSpecification?,
    val disclaimers: List<Disclaimer>?,
    val media: Media?,
    val meta: Meta?,
    val financeData: GsonFinanceData?,
    val showTextSellerButton: Boolean = false,
    val vehicleCheck: VehicleCheck?,
    val subtitle: String?,
    val keyFacts: KeyFacts?,
    val vehicleCtas: VehicleCtas?,
    val smallprint: Schema12.ComposablePage?,
    val bulletPoints: String?,
    val adminFees: AdminFees?,
    val composable: Composable?,
    val metadata: MetaData?,
    val batteryPerformance: Schema12.ComposablePage?,
    val marketExtension: Schema12.ComposablePage?,
    val enquiryFormUri: String?,
    val isThreeSixtyAvailable: Boolean = false,
    val badgesList: List<FpaBadge>?,
    @SerializedName("bulletPointsList") val keyFactsBulletPoints: List<KeyFactBulletPoint>? = null,
    val leasingListing: GsonLeasing?,
    val brandNewAvailabilityLabel: String?,
    val shareInfo: ShareInfo?
) {

    // Both values stay nullable because Gson can leave them null even though the constructor
    // declares no defaults.
    data class AdminFees(
        val label: String?,
        val infoUrl: String?,
    )

    @Keep
    data class Advertiser(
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
            @SerializedName("dealerRatingInfo") val dealerRatingInfo: DealerRatingInfo?,
            @SerializedName("logo") val logo: String? = null
    ) : Serializable {

        @Keep
        data class DealerRatingInfo(
                @SerializedName("ratingScore") val ratingScore: Float?,
                @SerializedName("ratingDescription") val ratingDescription: String?,
                @SerializedName("ratingInfoPath") val ratingInfoPath: String?,
                @SerializedName("reviewDescription") val reviewDescription: String?,
                @SerializedName("retailerStoresReviewsUrl") val retailerStoresReviewsUrl: String?,
                @SerializedName("shouldShowRating") val shouldShowRating: Boolean = false) : Serializable {

        }

        @Keep
        data class Location(
                @SerializedName("postcode") val postcode: String?,
                @SerializedName("addressOne") val addressOne: String?,
                @SerializedName("addressTwo") val addressTwo: String?,
                @SerializedName("latLong") val latLong: String?,
                @SerializedName("region") val region: String?,
                @SerializedName("county") val county: String?,
                @SerializedName("town") val town: String?,
                @SerializedName("distance") val distance: Distance?
        ) : Serializable {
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
            data class Distance(
                    @SerializedName("value") val value: Int?
            ) : Serializable {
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
        data class Contact(
                @SerializedName("email") val email: String?,
                @SerializedName("website") val website: Website?,
                @SerializedName("mobileWebsite") val mobileWebsite: Website?,
                @SerializedName("phoneNumberOne") val phoneNumberOne: String?,
                @SerializedName("phoneNumberTwo") val phoneNumberTwo: String?,
                @SerializedName("protectedNumber") val protectedNumber: Boolean = false
        ) : Serializable {

            @Keep
            data class Website(
                    @SerializedName("href") val href: String?
            ) : Serializable {
                override fun hashCode(): Int {
                    return href?.hashCode() ?: 0
                }

                override fun toString(): String {
                    return "Website(href=$href)"
                }
            }
        }

        data class Review(
            val overallReviewRating: String?,
            val numberOfReviews: String?,
        ) : Serializable

        data class RetailerStores(
            val url: String?,
            val fragments: Fragments?,
        ) : Serializable {
            data class Fragments(
                val featuredStock: String?,
                val dealerReviews: String?,
            ) : Serializable
        }
    }

    @Keep
    data class TrustMarkBar(
        val advertiser: Advertiser? = null,
    ) : Serializable

    /**
     * Each entry is a separately rendered page section; any may be null when the response omits
     * it.
     */
    data class Composable(
        val badges: Schema12.ComposablePage? = null,
        val dealerCTAs: Schema12.ComposablePage? = null,
        val dealerServices: Schema12.ComposablePage? = null,
        val details: Schema12.ComposablePage? = null,
        val disclaimers: Schema12.ComposablePage? = null,
        val manufacturerApprovedCTA: Schema12.ComposablePage? = null,
        val specificationAndRunningCostsCTAs: Schema12.ComposablePage? = null,
        val priceBreakdown: Schema12.ComposablePage? = null,
        val primaryActions: Schema12.ComposablePage? = null,
        val additionalTracks: CommonModels.Tracks? = null,
        val overviewSection: Schema12.ComposablePage? = null,
        val sellerDetails: Schema12.ComposablePage? = null,
        val imageGallery: Schema12.ComposablePage? = null,
    ) : Serializable

    data class KeyedOverride(
        val key: String,
        val value: String
    )

    data class Link(val action: String?, val badge: String?, val baseURL: String)

    data class Disclaimer(
        val title: String?,
        val body: String?
    )

    data class FpaBadge(
        val text: String?,
        @SerializedName("backgroundColor")
        val backgroundColour: CommonModels.Color?,
        @SerializedName("textColor")
        val textColour: CommonModels.Color?
    ) : Serializable

    data class KeyFactBulletPoint(
        val iconName: String? = null,
        val text: String? = null,
        val link: String? = null
    ) : Serializable

    data class KeyFacts(
        val items: List<KeyFactItem>?
    ) {
        data class KeyFactItem(
            val image: String?,
            val title: String?,
            val tooltip: String?,
            val urlRange: List<KeyFact.UrlRange>?
        )
    }

    data class Media(
        val images: List<Image>?,
        val vehicleVideo: VehicleVideo?,
        val vehicleSpin: VehicleVideo?,
        val videoProvider: String?
    ) {
        data class Image(
            @SerializedName("_links")
            val links: Links?
        ) {
            data class Links(
                val self: Self?
            ) {
                data class Self(
                    val href: String?
                )
            }
        }

        /**
         * The fields are var, so url and preview can be replaced after parsing; Serializable lets
         * a video be passed on as a whole.
         */
        data class VehicleVideo(
            var url: String?,
            var preview: String? = null
        ) : Serializable
    }

    data class Meta(
        val versionNumber: String?,
        val indexVersion: Long?
    )

    /**
     * MetaData and PriceConfidence are nested types only; GsonFullPageAd holds no field of either.
     */
    data class MetaData(
        val advertAttributes: String?,
        val features: List<Feature>?
    ) {
        data class Feature(
            val type: String?,
            val productCode: String?
        )
    }

    data class PriceConfidence(
        val priceIndicator: PriceIndicator?,
        val marketValuation: MarketValuation?,
        val mileageDeviation: MileageDeviation?
    ) {

        data class PriceIndicator(
            val rating: String?,
            val informationUrl: String?
        )

        data class MarketValuation(
            val marketValueText: String?
        )

        data class MileageDeviation(
            val deviation: String?,
            val tooltipTitle: String?,
            val tooltipBody: String?
        )

    }

    /**
     * Any field may be null when its key is missing from the JSON.
     */
    data class Sale(

        val title: String?,

        val attentionGrabber: String?,

        val pricing: Pricing?,

        val advertText: String?,

        val description: String?,

        val advertisedLocations: List<String>?
    ) {
        /**
         * Every price is nullable; formatted strings are kept apart from the raw Int values.
         */
        data class Pricing(

            val channelSpecificPrice: Int?,

            val channelSpecificPriceFormatted: String?,

            val manufacturerRRPFormatted: String?,

            val manufacturerRRPSaving: Int?,

            val manufacturerRRPSavingFormatted: String?,

            val price: Int?,

            val suppliedPrice: Int?,

            val manufacturerRRP: Int?
        )
    }

    /**
     * ShareInfo and Email are Serializable, so they can be passed through a Bundle or Intent;
     * every field defaults to null, so Gson may leave absent keys null.
     */
    data class ShareInfo(
        val email: Email? = null,
        val genericShareUrl: String? = null
    ): Serializable {
        data class Email(
            val subject: String? = null,
            val url: String? = null
        ): Serializable
    }

    /**
     * Every spec value is kept as a nullable String, even the numeric-looking ones, so the text is
     * stored exactly as it arrives. As a plain class, it compares by identity rather than by field
     * values.
     */
    class TechSpec(
        val bodyStyle: String?,
        val engineSize: String?,
        val fuelType: String?,
        val numberOfDoors: String?,
        val numberOfSeats: String?,
        val transmission: String?,
        val warrantyMiles: String?,
        val warrantyYears: String?,
        val corrosionGuarantee: String?,
        val paintWorkGuarantee: String?,
        val insuranceGroup: String?,
        val fuelConsumptionUrban: String?,
        val fuelConsumptionExtraUrban: String?,
        val fuelConsumptionCombined: String?,
        val zeroToSixtyMph: String?,
        val topSpeed: String?,
        val cylinders: String?,
        val valves: String?,
        val enginePower: String?,
        val engineTorque: String?,
        val vehicleHeight: String?,
        val vehicleLength: String?,
        val wheelbase: String?,
        val vehicleWidth: String?,
        val vehicleWidthInclMirrors: String?,
        val fuelTankCapacity: String?,
        val grossVehicleWeight: String?,
        val maxRoofLoad: String?,
        val minimumKerbWeight: String?,
        val turningCircle: String?,
        val luggageCapacitySeatsDown: String?,
        val luggageCapacitySeatsUp: String?,
        val maxLoadingWeight: String?,
        val vehicleHeightInclRoofRails: String?,
        val driveTrain: String?,
        val standardInteriorFeatures: List<String>?,
        val standardExteriorFeatures: List<String>?,
        val standardEntertainment: List<String>?,
        val standardDriverConvenience: List<String>?,
        val standardPacks: List<String>?,
        val standardTechnical: List<String>?,
        val standardWheels: List<String>?,
        val standardSafety: List<String>?,
        val standardSecurity: List<String>?,
        val defaultInteriorFeatures: List<String>?,
        val defaultExteriorFeatures: List<String>?,
        val defaultEntertainment: List<String>?,
        val defaultDriverConvenience: List<String>?,
        val defaultPacks: List<String>?,
        val defaultTechnical: List<String>?,
        val defaultWheels: List<String>?
    )

    /**
     * All nullable fields stay null when their key is missing, so callers must handle absent
     * vehicle details.
     */
    data class Vehicle(
        val registration: String?,
        val registrationDate: String?,
        val plate: String?,
        val colour: String?,
        val mileage: Mileage?,
        val manufacturerApproved: Boolean,
        val franchiseApproved: Boolean,
        val manufacturedYear: Int?,
        val condition: String?,
        val insuranceWriteOffCategory: String?,
        val basicVehicleCheck: BasicVehicleCheck?,
        val vehicleAge: Int?,
        val review: Review?,
        val features: List<Feature>?,
    ) {
        /**
         * The false defaults only take effect when Kotlin constructs this class; Gson builds data
         * classes without calling the constructor, so a check flag absent from the JSON still
         * reads as false, as a JVM default.
         */
        data class BasicVehicleCheck(
            val imported: Boolean = false,
            val exported: Boolean = false,
            val stolen: Boolean = false,
            val scrapped: Boolean = false,
            val writeOffCategory: String?,
        )

        data class Mileage(
            val mileage: Int?,
        )

        data class Feature(
            val name: String?,
            val type: String?,
        )

        data class Review(
            val expertReviewSummary: ExpertReviewSummary?,
        ) {
            data class ExpertReviewSummary(
                val rating: Double?,
                @SerializedName("_links")
                val links: Links?,
            ) {
                data class Links(
                    val expertReview: ExpertReview?,
                ) {
                    data class ExpertReview(
                        val href: String?,
                    )
                }
            }
        }
    }

    data class VehicleCheck(
        @SerializedName("summary")
        val summary: GsonVehicleCheckSummary?,
    )

    /**
     * Marked Serializable so it can be put in a Bundle or Intent; both pages must then be
     * serializable too.
     */
    data class VehicleCtas(
        val specificationAndRunningCost: Schema12.ComposablePage?,
        val manufacturerApproved: Schema12.ComposablePage?,
    ) : Serializable
}
