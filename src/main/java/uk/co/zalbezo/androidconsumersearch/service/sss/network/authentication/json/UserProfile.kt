/*
 * Holds a serializable user profile: an optional token, an account summary nested under the
 * "_embedded" JSON key, and two-factor fields that default to false and null.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserProfile (
        val userToken: String?,
        @SerializedName("_embedded")
        val embedded: Embedded,
        val twoFactorAvailable: Boolean = false,
        val partialTwoFactorNumber: String? = null
) : Serializable {

        data class Embedded(
                val accountSummary: AccountSummary
        ) : Serializable

        data class AccountSummary(
                val databaseId: String?,
                @SerializedName("confirmed")
                val isEmailVerified: Boolean = false
        ) : Serializable
}
