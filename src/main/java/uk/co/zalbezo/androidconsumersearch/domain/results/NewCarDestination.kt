/*
 * Names the configurator step a banner sends the user to; lookup matches case-insensitively, so
 * "choose_make" gives CHOOSE_MAKE and an unknown string gives null.
 */
package uk.co.zalbezo.androidconsumersearch.domain.results

import java.io.Serializable
import java.util.Locale

enum class NewCarDestination : Serializable {
    CHOOSE_MAKE,
    CHOOSE_GENERATION,
    CHOOSE_OPTIONS;

    companion object {
        fun lookup(value: String): NewCarDestination? {
            for (destination in values()) {
                if (destination.name == value.uppercase(Locale.UK)) {
                    return destination
                }
            }
            return null
        }
    }
}
