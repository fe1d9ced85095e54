/*
 * Serializable, mutable list of push registrations, each able to check that it is complete enough
 * to send.
 */
package uk.co.zalbezo.androidconsumersearch.domain.notifications.json

import java.io.Serializable

/**
 * The devices registered for a user's push notifications.
 */
class Devices : Serializable {
    var devices: List<Device>? = null

    /**
     * A push registration: the platform ("google") and the token that platform issued.
     */
    class Device : Serializable {
        var platform: String? = null
        /**
         * Both fields start null, so a new Device is invalid until both are set; a value of only
         * whitespace also fails isValid.
         */
        var registrationId: String? = null

        /**
         * Only a device with both a platform and a registration id can be sent to the service.
         */
        fun isValid(): Boolean = !platform.isNullOrBlank() && !registrationId.isNullOrBlank()
    }
}
