package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.domain.fpa.KeyFact
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels

/**
 * Gson builds this reflectively and does not enforce Kotlin nullability, so a non-null field such
 * as advert can still be null if the key is absent.
 */
data class GsonFullPageAd(
    val advert: GsonAd,
    val sellerInformation: SellerInformation?,
    val keyFacts: List<KeyFact>?,
    val vehicleHistory: VehicleHistory?,
    val vehicleCheck: VehicleCheck?,
    val healthCheck: CommonModels.HealthCheck?,
    val overrides: List<KeyedOverride>?,
    val adminFlags: AdminFlags?,
    val media: Media?,
    val videoCallingEnabled: Boolean,
    val disclaimers: CommonModels.Disclaimers?,
    val links: List<Link>?,
) {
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

    data class MediaV4(
        val images: List<Image>?,
        val vehicleVideo: VehicleVideo?,
        val vehicleSpin: VehicleVideo?
    ) {
        data class Image(
            @SerializedName("_links")
            val links: Links
        ) {
            data class Links(
                val self: Self,
                val template: Self
            ) {
                data class Self(
                    val href: String
                )
            }
        }
    }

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

}
