package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import com.google.gson.annotations.SerializedName
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * Gson model of a full page advert. Fields are private and read through getters; Gson fills them
 * by reflection and does not run Kotlin defaults when no no-arg constructor exists, so a missing
 * Boolean arrives as false and a missing object or list as null regardless of the declared
 * defaults.
 */
data class GsonFullPageAd(
    private val advertId: String? = null,
    private val generationImageUri: String? = null,
    private val insuranceQuoteUri: String? = null,
    private val vehicleCheckUri: String? = null,
    private val financeUri: String? = null,
    private val priceConfidence: PriceConfidence? = null,
    private val locationKey: String? = null,
    private val showFinance: Boolean = false,
    private val fcaComplianceText: String? = null,
    private val techSpec: TechSpec? = null,
    private val techSpecAvailable: Boolean = false,
    private val advertiser: Advertiser? = null,
    private val sale: Sale? = null,
    private val vehicle: Vehicle? = null,
    private val specification: GsonSpecification? = null,
    private val disclaimers: List<Disclaimer>? = null,
    private val media: Media? = null,
    private val meta: Meta? = null,
    private val financeData: GsonFinanceData? = null,
    private val showTextSellerButton: Boolean = false,
    private val vehicleCheck: VehicleCheck? = null,
    private val subtitle: String? = null,
    private val keyFacts: KeyFacts? = null,
    private val vehicleCtas: VehicleCtas? = null,
    private val smallprint: Schema12.ComposablePage? = null,
    private val bulletPoints: String? = null,
    private val adminFees: AdminFees? = null,
    private val composable: Composable? = null,
    private val metadata: MetaData? = null,
    private val batteryPerformance: Schema12.ComposablePage? = null,
    private val marketExtension: Schema12.ComposablePage? = null,
    private val enquiryFormUri: String? = null,
    private val isThreeSixtyAvailable: Boolean = false,
    private val badgesList: List<FpaBadge>? = null,
    @SerializedName("bulletPointsList") private val keyFactsBulletPoints: List<KeyFactBulletPoint>? = null,
    private val leasingListing: GsonLeasing? = null,
    private val brandNewAvailabilityLabel: String? = null,
    private val shareInfo: ShareInfo? = null,
) {

    // Only some fields have getters, so the others are parsed but cannot be read from outside this
    // class.
    fun getMedia() = media

    fun getMeta() = meta

    fun getMetadata() = metadata

    fun getPriceConfidence() = priceConfidence

    fun getSale() = sale

    fun getShareInfo() = shareInfo

    fun getShowFinance() = showFinance

    fun getShowTextSellerButton() = showTextSellerButton

    fun getSmallprint() = smallprint

    fun getSpecification() = specification

    fun getSubtitle() = subtitle

    fun getTechSpec() = techSpec

    fun getTechSpecAvailable() = techSpecAvailable

    fun getVehicle() = vehicle

    fun getVehicleCheck() = vehicleCheck

    fun getVehicleCheckUri() = vehicleCheckUri

    fun getVehicleCtas() = vehicleCtas

    // Named without the get prefix so Kotlin callers see the property name itself; Gson ignores
    // methods and still binds the field by its JSON key.
    fun isThreeSixtyAvailable() = isThreeSixtyAvailable

    // Both values stay nullable because Gson can leave them null even though the constructor
    // declares no defaults.
    data class AdminFees(
        val label: String?,
        val infoUrl: String?,
    )

    // Lists here stay null when the key is absent, so callers must treat null and empty lists
    // alike.
    data class Advertiser(
        val retailerStores: RetailerStores?,
        val retailerId: String?,
        val sellerName: String?,
        val type: String?,
        val contact: Contact?,
        val location: Location?,
        val products: List<String>?,
        val review: Review?,
        val profile: String?,
        val services: List<String>?,
        val sellerLogo: String?,
        val dealerStockType: String?,
        val dealerRatingInfo: DealerRatingInfo?,
    )

}
