package uk.co.zalbezo.androidconsumersearch.ui.garage.alerts

/**
 * Preference in which to be notified of new alert information.
 *
 * [EMAIL] Option to be notified through email notifications.
 * [PUSH] Option to be notified through push notifications.
 *
 */
enum class AlertPreference {
    /**
     * Holds only these two channels; adding one means handling it wherever this enum is switched
     * on.
     */
    EMAIL, PUSH
}
