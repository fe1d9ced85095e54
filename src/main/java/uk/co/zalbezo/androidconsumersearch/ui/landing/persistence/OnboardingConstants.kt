/*
 * Preference keys for onboarding state. Changing a string orphans values already saved under the
 * old key.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.persistence

object OnboardingConstants {
    const val KEY_SHOW_ONBOARDING = "keyShowOnboarding"
    const val KEY_DID_ACKNOWLEDGE_NOTIFICATION_PERMISSION = "keyDidRequestNotificationPermission"
    const val KEY_COMSCORE_CONSENT_VALUE = "keyComscoreValue"
    const val KEY_REQUIRE_ONBOARDING = "keyStartOnboarding"
}
