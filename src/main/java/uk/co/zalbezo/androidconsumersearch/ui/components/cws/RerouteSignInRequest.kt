/*
 * Gson request body carrying the URL to open after sign-in.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.cws

import com.google.gson.annotations.SerializedName

data class RerouteSignInRequest(
        @SerializedName("afterSignInUrl")
        val afterSignInUrl : String
)
