package uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json

/**
 * The Graph "me" fields the app asks for; the e-mail is missing when the user did not share it.
 */
data class FacebookProfile(
    val id: String,
    val email: String?,
    val first_name: String?,
    val last_name: String?,
)
