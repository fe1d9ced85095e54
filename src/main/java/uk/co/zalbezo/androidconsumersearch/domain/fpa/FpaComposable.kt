/*
 * Collects the separately built parts of a full page ad into one Java-serializable value, each
 * part as an optional schema page, plus optional extra tracking data. The companion factory builds
 * it from the parsed Gson model by moving each field across under the same name.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonFullPageAd
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * Every property defaults to null, so a part the ad lacks stays null, and callers must check for
 * that before use.
 */
data class FpaComposable(

    val badges: Schema12.ComposablePage? = null,

    val dealerCTAs: Schema12.ComposablePage? = null,

    val dealerServices: Schema12.ComposablePage? = null,

    val details: Schema12.ComposablePage? = null,

    val disclaimers: Schema12.ComposablePage? = null,

    val manufacturerApprovedCTA: Schema12.ComposablePage? = null,

    val specificationAndRunningCostsCTAs: Schema12.ComposablePage? = null,

    val priceBreakdown: Schema12.ComposablePage? = null,

    val primaryActions: Schema12.ComposablePage? = null,

    val overviewSection: Schema12.ComposablePage? = null,

    val additionalTracks: CommonModels.Tracks? = null,

    val sellerDetails: Schema12.ComposablePage? = null,

    val imageGallery: Schema12.ComposablePage? = null

) : Serializable {

    companion object {
        /**
         * Named arguments keep each Gson field matched to its namesake, so listing overviewSection
         * before primaryActions changes nothing. A field added to the class but not here stays
         * null.
         */
        fun fromGsonComposable(gson: GsonFullPageAd.Composable): FpaComposable {
            return FpaComposable(
                badges = gson.badges,
                dealerCTAs = gson.dealerCTAs,
                dealerServices = gson.dealerServices,
                details = gson.details,
                disclaimers = gson.disclaimers,
                manufacturerApprovedCTA = gson.manufacturerApprovedCTA,
                specificationAndRunningCostsCTAs = gson.specificationAndRunningCostsCTAs,
                priceBreakdown = gson.priceBreakdown,
                overviewSection = gson.overviewSection,
                primaryActions = gson.primaryActions,
                additionalTracks = gson.additionalTracks,
                sellerDetails = gson.sellerDetails,
                imageGallery = gson.imageGallery
            )
        }
    }
}
