package uk.co.zalbezo.androidconsumersearch.domain.user.json

import java.io.Serializable

/**
 * Body of the account update that completes a social sign-up: the confirmed names and the
 * marketing consent choice.
 */
data class SocialRegistrationData(
        val forename: String?,
        val surname: String?,
        val marketingConsent: Boolean
) : Serializable
