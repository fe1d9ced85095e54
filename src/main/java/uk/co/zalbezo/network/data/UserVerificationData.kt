/*
 * Keeps a site key, an action and a token together as one value.
 */
package uk.co.zalbezo.network.data

data class UserVerificationData(
    val siteKey: String,
    val action: String,
    val token: String
)
