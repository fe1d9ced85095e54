/*
 * Request body whose email Gson writes under the JSON name "emailAddress".
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

import com.google.gson.annotations.SerializedName

data class ForgottenPasswordRequest(@SerializedName("emailAddress") val emailAddress: String)
