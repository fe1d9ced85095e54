/*
 * Turns the body of a failed service response into a sign-in error message or a two-factor failure
 * object. Bodies are parsed with the shared AppGson instance, and any parse failure returns null.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth

import uk.co.zalbezo.androidconsumersearch.domain.CwsResponseException
import uk.co.zalbezo.androidconsumersearch.domain.user.json.FailedSignInData
import uk.co.zalbezo.androidconsumersearch.domain.user.json.FailedTwoFactorSignInData
import uk.co.zalbezo.androidconsumersearch.service.HttpStatusCodes
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.AppGson

/**
 * A 403 with a non-blank body prefers lockedUntil() over the parsed message, and unparsable text
 * gives null. Any other status returns the raw body unless it is blank, so a 500 with body "Server
 * down" returns "Server down".
 */
fun CwsResponseException.getSignInErrorMessage(): String? {
    val errorBody = response.body ?: return null
    return if (response.statusCode == HttpStatusCodes.FORBIDDEN && errorBody.isNotBlank()) {
        try {
            val message = AppGson.instance.fromJson(errorBody, FailedSignInData::class.java)
                .run {
                    lockedUntil() ?: this.message
                }
            message
        } catch (e: Exception) {
            null
        }
    } else errorBody.takeIf { it.isNotBlank() }
}

fun CwsResponseException.getConnectSocialAccountErrorMessage(): String? {
    val errorBody = response.body
    // Only a non-blank 403 body gives a message; when parsing fails or finds no message, the raw
    // body is returned instead.
    return if (errorBody != null && response.statusCode == HttpStatusCodes.FORBIDDEN && errorBody.isNotBlank()) {
        getSignInErrorMessage() ?: errorBody
    } else null
}

fun CwsResponseException.getTwoFactorSignInErrorData(): FailedTwoFactorSignInData? {
    val errorBody = response.body
    // The status code is not checked; a null or blank body, or one that fails to parse, returns
    // null.
    return if (errorBody?.isNotBlank() == true) {
        try {
            AppGson.instance.fromJson(errorBody, FailedTwoFactorSignInData::class.java)
        } catch (e: Exception) {
            null
        }
    } else null
}
