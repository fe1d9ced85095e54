/*
 * Keeps onboarding progress, the notification permission acknowledgement and the consent option in
 * trader preferences, and implements ConsentProvider for the consent value. Enum values are saved
 * as strings, parsed back when read and given defaults when nothing is stored.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.persistence

import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ConsentOption
import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ConsentProvider
import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.translate
import uk.co.zalbezo.androidconsumersearch.preferences.OnboardingState
import uk.co.zalbezo.androidconsumersearch.ui.landing.persistence.OnboardingConstants.KEY_COMSCORE_CONSENT_VALUE
import uk.co.zalbezo.androidconsumersearch.ui.landing.persistence.OnboardingConstants.KEY_DID_ACKNOWLEDGE_NOTIFICATION_PERMISSION
import uk.co.zalbezo.androidconsumersearch.ui.landing.persistence.OnboardingConstants.KEY_SHOW_ONBOARDING
import uk.co.zalbezo.androidconsumersearch.util.TraderPreferences

class OnboardingPreferences(
    private val traderPreferences: TraderPreferences
) : ConsentProvider {
    /**
     * True once any state other than NOT_SEEN is stored. With no stored value the getter falls
     * back to NOT_SEEN, which gives false.
     */
    fun hasSeenOnboarding(): Boolean = onboardingState != OnboardingState.NOT_SEEN

    fun setAcknowledgedNotificationsPermission() {
        traderPreferences.saveBoolean(KEY_DID_ACKNOWLEDGE_NOTIFICATION_PERMISSION, true)
    }

    /**
     * Only ever set to true here, so it reads false until setAcknowledgedNotificationsPermission
     * has run.
     */
    val acknowledgedNotificationsPermission: Boolean
        get() = traderPreferences.getBoolean(KEY_DID_ACKNOWLEDGE_NOTIFICATION_PERMISSION, false)

    /**
     * Saves the option's enum name and reads it back through translate, using an empty string as
     * the default when unset.
     */
    override var consentPermission: ConsentOption
        set(consentOption: ConsentOption) = traderPreferences.saveString(
            KEY_COMSCORE_CONSENT_VALUE,
            consentOption.name
        )
        get() = translate(traderPreferences.getString(KEY_COMSCORE_CONSENT_VALUE, ""))

    var onboardingState
        get() = OnboardingState.fromString(
            traderPreferences.getString(KEY_SHOW_ONBOARDING)
        ) ?: OnboardingState.NOT_SEEN
        set(newOnboardingState) = traderPreferences.saveString(
            KEY_SHOW_ONBOARDING,
            newOnboardingState.toString()
        )
}
