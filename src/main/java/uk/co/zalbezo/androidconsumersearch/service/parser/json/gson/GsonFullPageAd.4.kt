package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * Every field is nullable with a null default, so a response missing any section still parses and
 * callers must handle each part being absent.
 */
data class GsonFullPageAd(
    val coreInformation: CoreInformation? = null,
    val imageInformation: ImageInformation? = null,
    val tracks: CommonModels.Tracks? = null,
    val trustMarkBar: TrustMarkBar? = null,
    val highlights: Highlights? = null,
    val technicalSpecifications: TechnicalSpecifications? = null,
    val priceBreakdown: PriceBreakdown? = null,
    val sellerInformation: SellerInformation? = null,
    val disclaimers: List<Disclaimer>? = null,
    val composable: Composable? = null,
) {

    @Keep
    data class ImageInformation(
        val images: List<CommonModels.Image>? = null,
    ) : Serializable

    @Keep
    data class TrustMarkBar(
        val advertiser: Advertiser? = null,
    ) : Serializable

    /**
     * This class and its nested types are not marked Serializable, unlike the sibling models, so a
     * TrustMarkBar holding an advertiser can fail Java serialization at runtime.
     */
    class Advertiser(
        val logo: String? = null,
        val review: Review? = null,
        val retailerStores: RetailerStores? = null,
    ) {

        data class Review(
            val overallReviewRating: String?,
            val numberOfReviews: String?,
        )

        data class RetailerStores(
            val url: String?,
            val fragments: Fragments?,
        ) {
            data class Fragments(
                val featuredStock: String?,
                val dealerReviews: String?,
            )
        }
    }

    @Keep
    data class PriceBreakdown(
        @SerializedName("priceTiles")
        val priceInformation: CommonModels.PriceInformation? = null,
        val fragments: Fragments? = null,
    ) : Serializable {

        @Keep
        data class Fragments(
            val historicalChart: String? = null,
            val features: List<String>? = null,
        ) : Serializable
    }

    /**
     * Subtypes are picked at parse time by the TypeOverrideFactory annotation rather than by a
     * field on this class.
     */
    @Keep
    @TypeOverrideFactory
    sealed class DataModel

    @Keep
    data class Disclaimer(
        @SerializedName("content")
        val text: String? = null,
        @SerializedName("vhcNumberLabel")
        val vhcNumber: String? = null,
        @SerializedName("schemeBppLabel")
        val schemeBpp: String? = null,
        @SerializedName("financeModelName")
        val modelName: String? = null,
        @SerializedName("financeModelVariant")
        val modelVariant: String? = null,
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
}
