/*
 * FullPageAd holds one vehicle advert's full-page details as mutable properties that are filled
 * one by one, with images appended through addImage and the registration stored through
 * setRegNumber. Its getters and predicates derive display values from that stored state, such as
 * the first image, a cleaned phone number, a filtered attribute list and finance, write-off and
 * premium flags. As a ComparableVehicle it supplies fixed answers for some members, and equality
 * rests on advertId alone.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.util.Date
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecSection
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparableVehicle
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonFullPageAd
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.QuoteData
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.PrestigeAdvertContext
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class FullPageAd : ComparableVehicle {
    var imageCount: Int = 0
    var advertiserPhone: String? = null
    var advertiserPhoneTwo: String? = null
    var advertiserEmail: String? = null
    override var make: String? = null
    override var model: String? = null
    var derivative: String? = null
    override var derivativeId: String? = null
    var subtitle: String? = null
    var tagline: String? = null
    var description: String? = null
    var regLetter: String? = null
    var year: String? = null
    override var mileage: String? = null
    override var bodyType: String? = null
    var cabType: String? = null
    override var price: String? = null
    var advertAttributes: String? = null
    override var formattedPrice: String? = null
    var fuelType: String? = null
    var suppliedPrice: Int? = null
    var colour: String? = null
    var engineSizeLitres: String? = null
    var engineSize: String? = null
    var quoteToDisplay: String? = null
    var quotePriceCurrencyToDisplay: String? = null
    var quotePriceSuffixToDisplay: String? = null
    var transmission: String? = null
    var numberOfDoors: String? = null
    var bedroomLayout: String? = null
    var endLayout: String? = null
    var berth: String? = null
    var versionNumber: String? = null
    var vehicleTitle: String? = null
    var wheelbase: String? = null
    var axles: String? = null
    var axleConfig: String? = null
    var numberOfSeats: String? = null
    var enquiryFormUri: String? = null
    var vehicleCheckUri: String? = null
    override var advertId: String? = null
    var locationKey: String? = null
    var advertText: String? = null
    var town: String? = null
    var vatToBePaidUpfront: String? = null
    override var channel: Channel? = null
    var emissionClass: String? = null
    var formattedEnginePower: String? = null
    var unformattedEnginePower: String? = null
    var isTelesafe: Boolean = false
    var isShowFinance: Boolean = false
    var financeProvider: String? = null
    var financeUrl: String? = null
    var financeThirdPartyLinkUrl: String? = null
    var financeThirdPartyLogoUrl: String? = null
    var insuranceQuoteUrl: String? = null
    var condition: String? = null
    var mtplm: String? = null
    var dealer: Dealer? = null
    override var isExpired: Boolean = false
    var vehicleCheckData: FpaVehicleCheckData? = null
    var vehicleVideo: VideoData? = null
    var vehicleSpin: VideoData? = null
    var financeDisclaimer: List<FinanceDisclaimerSection>? = null
    /**
     * Removes every character other than '+' and digits, so "+12 (34) 5-6" becomes "+123456". A
     * null phone stays null. The value is recomputed on each read.
     */
    val advertiserPhoneClean: String?
        get() = advertiserPhone?.replace("[^+0-9]".toRegex(), "")
    var distanceFromSearch: String? = null
    var showTextSeller: Boolean? = null
    var quoteData: List<QuoteData>? = null
    var generationId: String? = null
    var generationImageUrl: String? = null
    /**
     * Reads the private vrm field and returns an empty string rather than null when no
     * registration has been set.
     */
    val regNumber: String
        get() = vrm ?: ""

    /**
     * A separate setter is needed because vrm is private and regNumber exposes only a getter.
     */
    fun setRegNumber(vrm: String?) {
        this.vrm = vrm
    }

    private var vrm: String? = null
    var generationIntroductionYear: String? = null
    var generationDiscontinueYear: String? = null
    var shareInfo: ShareInfo? = null
    var products: List<Product>? = null
    var attentionGrabber: String? = null
    var dealerServices: Schema12.ComposablePage? = null
    var vehicleCtas: GsonFullPageAd.VehicleCtas? = null
    var dealerCTAs: Schema12.ComposablePage? = null
    var fpaBadges: Schema12.ComposablePage? = null
    var offerText: String? = null
    var registrationDate: String? = null
    var techSpecAvailable: Boolean = false
    var techSpecs: ArrayList<TechSpecSection>? = null
    var smallprint: Schema12.ComposablePage? = null
    var marketExtension: Schema12.ComposablePage? = null
    var priceBreakdown: Schema12.ComposablePage? = null
    var retailerStoresDealerReviewsAnchor: String? = null
    var retailerStoresFeaturedStockAnchor: String? = null
    var retailerStoresUrl: String? = null
    var overviewSection: Schema12.ComposablePage? = null
    var batteryPerformance: Schema12.ComposablePage? = null
    var keyFacts: List<KeyFact>? = null
    var composable: FpaComposable? = null
    var formattedWidthExteriorWidthAndLength: String? = null
    var formattedManufacturerRRP: String? = null
    var manufacturerRRP: Int? = null
    var priceIncludingVAT: Int? = null
    var basicVehicleCheckData: BasicVehicleCheckData? = null
    var brandNewAvailabilityLabel: String? = null
    var formattedManufacturerRRPSaving: String? = null
    var manufacturerRRPSaving: Int? = null
    var disclaimers: List<Disclaimer>? = null
    var style: String? = null
    var subStyle: String? = null
    var isTrade: Boolean = false
    var isUsedApproved: Boolean = false
    var manufacturerApprovedData: ManufacturerApprovedData? = null
    var isCrossover: Boolean? = null
    var isFromDeepLink: Boolean = false
    var expertReviewData: ExpertReviewData? = null
    var priceConfidence: PriceConfidence? = null
    var drivetrain: String? = null
    var dealerRatingReviewDescription: String? = null
    var dealerRatingDescription: String? = null
    var dealerRatingScore: Float? = null
    var dealerRatingInfoPath: String? = null
    var fcaComplianceText: String? = null
    var dealerRatingShouldShowRating: Boolean = false
    var writeOffCategory: String? = null
    var dealerRatingRetailerStoresReviewsUrl: String? = null
    var trim: String? = null
    /**
     * Entries keep the order in which addImage appended them, and index 0 is what imageUrl
     * returns.
     */
    val images: MutableList<String> = ArrayList()
    var basicVehicleTitle: String? = null
    /**
     * Always null for this type, whatever other fields hold.
     */
    override val dateAdded: Date?
        get() = null

    val pageType: ContactDetails.PageType
        get() = ContactDetails.PageType.ADVERT

    fun isVehicleCheckDataAvailable(): Boolean {
        return vehicleCheckData != null
    }

    /**
     * This checks only that financeProvider has non-whitespace text. It does not consult
     * isShowFinance, so both can disagree.
     */
    fun isFinanceAvailable(): Boolean {
        return StringUtils.isNotBlank(financeProvider)
    }

    fun hasImage(): Boolean {
        return !images.isEmpty()
    }

    /**
     * Falls back to null rather than throwing when the list is empty, because hasImage is checked
     * first.
     */
    override val imageUrl: String?
        get() = if (hasImage()) images[0] else null

    /**
     * A null channel gives false.
     */
    val isMotorhomeOrCaravan: Boolean
        get() = channel == Channel.CARAVANS || channel == Channel.MOTORHOMES

    override val title: String?
        get() = vehicleTitle

    /**
     * Always false here, which keeps this advert distinct from saved-advert implementations of
     * ComparableVehicle.
     */
    override val isSavedAdvert: Boolean
        get() = false

    /**
     * Any non-blank category counts, with no check of its value.
     */
    fun isWriteOff(): Boolean {
        return StringUtils.isNotBlank(writeOffCategory)
    }

    val vehicleAttributes: List<String>
        /**
         * Returns the non-blank attributes among reg year, fuel type, body type, transmission, mileage and
         * engine size, leaving out any that are "Unlisted".
         *
         * @return the remaining attributes; an empty list if none are available
         */
        get() {
            // listOfNotNull first drops formatter results or fields that are null, then the filter
            // keeps the rest in the listed order. For example, fuelType "Petrol", bodyType
            // "unlisted" and transmission " " leave only "Petrol" from those three, since the
            // "Unlisted" match ignores case.
            return listOfNotNull(
                AdvertUtil.getFormattedRegYear(regLetter, year),
                fuelType,
                bodyType,
                transmission,
                AdvertUtil.getFormattedMileage(mileage),
                AdvertUtil.getFormattedEngineSize(engineSize, channel)
            ).filter { attr: String -> attr.isNotBlank() && !attr.equals("Unlisted", ignoreCase = true) }
        }

    /**
     * Decided only by offerText containing non-whitespace text.
     */
    fun isPremiumNewNearlyNew(): Boolean {
        return StringUtils.isNotBlank(offerText)
    }

    fun isPremiumAdvert(): Boolean {
        // Elvis binds tighter than ||, so this reads as: any CARS advert is premium; otherwise the
        // advert is premium only when the dealer's products contain either code. A null dealer or
        // null products list yields false for that check.
        return channel == Channel.CARS || dealer?.products?.contains("WMPS") ?: false || dealer?.products?.contains("WMWT") ?: false
    }

    /**
     * Builds the prestige advert context for this vehicle.
     */
    fun toPrestigeAdvertContext(): PrestigeAdvertContext {
        // Arguments are positional, so their order must match the PrestigeAdvertContext
        // constructor. The dealer id, make, model, condition, year and price pass through as
        // stored, and the singular channel name is null when channel is null.
        return PrestigeAdvertContext(
            advertId,
            channel,
            if (dealer == null) null else dealer?.id,
            make,
            model,
            condition,
            channel?.singularName,
            year,
            price
        )
    }

    /**
     * Matches any ComparableVehicle, not only FullPageAd, whose advertId equals this one.
     * StringUtils.equals treats two null ids as equal, so adverts without ids compare equal to
     * each other.
     */
    override fun equals(other: Any?): Boolean {
        return if (other == null) {
            false
        } else (other is ComparableVehicle) && StringUtils.equals(advertId, other.advertId)
    }

    /**
     * Agrees with equals: equal advertIds give equal hashes, and a null id hashes to 0 like every
     * other id-less advert.
     */
    override fun hashCode(): Int {
        return advertId?.hashCode() ?: 0
    }

    /**
     * Appends without checking for duplicates, so adding the same URL twice stores it twice.
     */
    fun addImage(image: String) {
        images.add(image)
    }
}
