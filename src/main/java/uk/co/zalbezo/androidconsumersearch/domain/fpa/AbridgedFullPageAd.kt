/*
 * Holds a flat, Serializable copy of selected FullPageAd fields that also serves as
 * ContactDetails. fromFpa builds it by reading each field from a FullPageAd and assigning it
 * unchanged, and the abridged extension on FullPageAd just delegates to fromFpa. Java
 * serialization of an instance also serializes every non-null nested value it holds: the Tracks,
 * Channel, Dealer, PriceConfidence, Product and QuoteData values. Each of those types therefore
 * has to be serializable, or writing the object fails at runtime.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.QuoteData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels

/**
 * Six properties override the six ContactDetails members: advertId, the three advertiser phones,
 * dealer and pageType. imageCount, isFromDeepLink and isTrade are the only non-nullable
 * properties; every other field may be null. As a data class, equality and hashCode cover every
 * constructor property.
 */
data class AbridgedFullPageAd(
    val additionalComposableTracks: CommonModels.Tracks?,
    override val advertId: String?,
    override val advertiserPhone: String?,
    override val advertiserPhoneTwo: String?,
    override val advertiserPhoneClean: String?,
    val axleConfig: String?,
    val advertAttributes: String?,
    val basicVehicleTitle: String?,
    val bedroomLayout: String?,
    val bodyType: String?,
    val cabType: String?,
    val channel: Channel?,
    val colour: String?,
    val condition: String?,
    override val dealer: Dealer?,
    val derivative: String?,
    val derivativeId: String?,
    val drivetrain: String?,
    val emissionClass: String?,
    val endLayout: String?,
    val engineSize: String?,
    val engineSizeLitres: String?,
    val financeProvider: String?,
    val formattedPrice: String?,
    val fuelType: String?,
    val generationId: String?,
    val imageCount: Int,
    val imageUrl: String?,
    val isCrossover: Boolean?,
    val isFromDeepLink: Boolean,
    val isTrade: Boolean,
    val make: String?,
    val model: String?,
    override val pageType: ContactDetails.PageType?,
    val price: String?,
    val priceConfidence: PriceConfidence?,
    val priceIncludingVAT: Int?,
    val products: List<Product>?,
    val quoteData: List<QuoteData>?,
    val style: String?,
    val subStyle: String?,
    val title: String?,
    val transmission: String?,
    val trim: String?,
    val unformattedEnginePower: String?,
    val wheelbase: String?,
    val writeOffCategory: String?,
    val year: String?
) : ContactDetails, Serializable {

    companion object {
        @JvmStatic
        fun fromFpa(fpa: FullPageAd) = AbridgedFullPageAd(
            additionalComposableTracks = fpa.composable?.additionalTracks,
            advertId = fpa.advertId,
            advertiserPhone = fpa.advertiserPhone,
            advertiserPhoneTwo = fpa.advertiserPhoneTwo,
            advertiserPhoneClean = fpa.advertiserPhoneClean,
            axleConfig = fpa.axleConfig,
            advertAttributes = fpa.advertAttributes,
            basicVehicleTitle = fpa.basicVehicleTitle,
            bedroomLayout = fpa.bedroomLayout,
            bodyType = fpa.bodyType,
            cabType = fpa.cabType,
            channel = fpa.channel,
            colour = fpa.colour,
            condition = fpa.condition,
            dealer = fpa.dealer,
            derivative = fpa.derivative,
            derivativeId = fpa.derivativeId,
            drivetrain = fpa.drivetrain,
            emissionClass = fpa.emissionClass,
            endLayout = fpa.endLayout,
            engineSize = fpa.engineSize,
            engineSizeLitres = fpa.engineSizeLitres,
            financeProvider = fpa.financeProvider,
            formattedPrice = fpa.formattedPrice,
            fuelType = fpa.fuelType,
            generationId = fpa.generationId,
            imageCount = fpa.imageCount,
            imageUrl = fpa.imageUrl,
            isCrossover = fpa.isCrossover,
            isFromDeepLink = fpa.isFromDeepLink,
            isTrade = fpa.isTrade,
            make = fpa.make,
            model = fpa.model,
            pageType = fpa.pageType,
            price = fpa.price,
            priceConfidence = fpa.priceConfidence,
            priceIncludingVAT = fpa.priceIncludingVAT,
            products = fpa.products,
            quoteData = fpa.quoteData,
            style = fpa.style,
            subStyle = fpa.subStyle,
            title = fpa.title,
            transmission = fpa.transmission,
            trim = fpa.trim,
            unformattedEnginePower = fpa.unformattedEnginePower,
            wheelbase = fpa.wheelbase,
            writeOffCategory = fpa.writeOffCategory,
            year = fpa.year
        )
    }
}

/**
 * Kotlin shorthand so callers can write fpa.abridged() instead of calling fromFpa.
 */
fun FullPageAd.abridged() = AbridgedFullPageAd.fromFpa(this)
