/*
 * Holds the digital_retailing view settings read by Gson; both classes implement Serializable.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GsonViewConfig(
        @SerializedName("digital_retailing") val digitalRetailing: GsonDigitalRetailing?
) : Serializable {
    data class GsonDigitalRetailing(val title: String?, val subtitle: String?, val badge: GsonFullPageAd.FpaBadge?): Serializable {

        /**
         * True only if the badge and its text, background colour and text colour are all non-null.
         */
        fun hasValidBadge() = (badge != null && badge.text != null && badge.backgroundColour != null && badge.textColour != null)

    }

}
