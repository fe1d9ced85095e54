/*
 * Gson request body whose JSON field "username" carries the address.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account.verify

import com.google.gson.annotations.SerializedName

data class EmailVerificationRequest(
    @SerializedName("username")
    val username: String
)
