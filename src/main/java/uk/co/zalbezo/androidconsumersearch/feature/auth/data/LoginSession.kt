/*
 * Holds the changing state of a login flow: the email, the registration context and the
 * soft-challenge flag. Closing it sets these back to their defaults, so the same instance can be
 * reused.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

import java.io.Closeable
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationContext
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney

class LoginSession : Closeable {
    /**
     * Starts as an Email built from an empty string, the same value close() sets again.
     */
    var email: Email = Email("")
    var registrationContext: RegistrationContext = RegistrationJourney.UNKNOWN
    var isSignInSoftChallenge = false

    // Resets the session back to its initial state
    override fun close() {
        email = Email("")
        registrationContext = RegistrationJourney.UNKNOWN
        isSignInSoftChallenge = false
    }
}
