/*
 * Gson model for the reroute reply, holding a possibly null callback URL.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.cws

import com.google.gson.annotations.SerializedName

data class RerouteResponse(
        @SerializedName("callBackUrl")
        val callBackUrl : String?
)
