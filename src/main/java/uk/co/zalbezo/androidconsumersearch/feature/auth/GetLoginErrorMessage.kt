/*
 * Turns a failed login response into text or data to show the user. A 403 with a non-blank body is
 * parsed as JSON lockout data, and its lockedUntil value is preferred over its message. Other
 * non-blank bodies are returned unchanged, and blank or missing bodies give null. The
 * connect-social variant handles only 403s and reuses the same parsing, while the two-factor
 * variant parses any non-blank body.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth

import java.net.HttpURLConnection
import uk.co.zalbezo.androidconsumersearch.domain.CwsResponseException
import uk.co.zalbezo.androidconsumersearch.domain.user.json.FailedLoginData
import uk.co.zalbezo.androidconsumersearch.domain.user.json.FailedTwoFactorLoginData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.AppGson

/**
 * Gives null for any status other than 403, even when a body is present.
 */
fun CwsResponseException.getConnectSocialAccountLoginErrorMessage(): String? {
    val responseBody = response.body

    return if (responseBody != null && response.statusCode == HttpURLConnection.HTTP_FORBIDDEN && !responseBody.isBlank()) {
        // fall back to the raw body when it cannot be parsed
        this.getLoginErrorMessage() ?: responseBody
    } else null
}

fun CwsResponseException.getLoginErrorMessage(): String? {
    val responseBody: String? = response.body
    val statusCode = response.statusCode

    // Example: a 403 whose body is not valid FailedLoginData yields null here, not the raw body.
    return if (responseBody != null && statusCode == HttpURLConnection.HTTP_FORBIDDEN && !responseBody.isBlank()) { // lockout data, parse it
        try {
            val data: FailedLoginData = AppGson.instance.fromJson(responseBody, FailedLoginData::class.java)

            return data.lockedUntil ?: data.message
        } catch (ex: Exception) { null }
    } else { // otherwise the error body is the message
        return if (responseBody != null && !responseBody.isBlank()) responseBody else null
    }
}

fun CwsResponseException.getTwoFactorLoginErrorData(): FailedTwoFactorLoginData? {
    val responseBody: String? = response.body
    // Unlike getLoginErrorMessage, this does not check the status code, and any parse failure
    // gives null.
    if (responseBody == null || responseBody.isBlank()) return null

    return try {
        AppGson.instance.fromJson(responseBody, FailedTwoFactorLoginData::class.java)
    } catch (ex: Exception) { null }
}
