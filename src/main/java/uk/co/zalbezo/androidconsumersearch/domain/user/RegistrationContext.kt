/*
 * A serializable type that carries the string identifying a registration context.
 */
package uk.co.zalbezo.androidconsumersearch.domain.user

import java.io.Serializable

interface RegistrationContext : Serializable {
    val registrationContextValue: String
}
