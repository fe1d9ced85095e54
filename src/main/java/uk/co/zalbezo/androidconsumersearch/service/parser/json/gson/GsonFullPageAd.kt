package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import com.google.gson.annotations.SerializedName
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
)
