/*
 * Holds mutable sign-in state: a soft-challenge flag, the two-factor action, the registration
 * context and the email. close puts all four back to their starting values, so a closed session
 * matches a new one. Its starting email is empty, so it fails isValid.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

import java.io.Closeable
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationContext
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorAction

class SignInSession : Closeable {
    var isSignInSoftChallenge = false
    var requireTwoFactor: TwoFactorAction = TwoFactorAction.NONE

    var registrationContext: RegistrationContext = RegistrationJourney.UNKNOWN

    var email = Email("")

    override fun close() {
        email = Email("")
        registrationContext = RegistrationJourney.UNKNOWN
        isSignInSoftChallenge = false
        requireTwoFactor = TwoFactorAction.NONE
    }
}
