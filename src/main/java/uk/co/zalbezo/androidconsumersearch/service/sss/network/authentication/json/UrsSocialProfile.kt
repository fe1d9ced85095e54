package uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json

/**
 * The body of a social sign-in: the provider's token and id for the user, the journey the sign-in
 * came from, and the password only when an existing account is being connected.
 */
data class UrsSocialProfile(
    val provider: String,
    val accessToken: String,
    val registrationContext: String?,
    val socialId: String,
    val username: String,
    val password: String? = null,
)
