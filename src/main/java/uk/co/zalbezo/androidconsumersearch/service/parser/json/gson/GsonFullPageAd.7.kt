package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import java.io.Serializable

// Gson model of a full page advert, with its nested sale, pricing and share info holders.
class GsonFullPageAd(

    private val sale: Sale?
) {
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

}
