/*
 * Decides what happens on consent accept, on return to the screen and on opening privacy settings.
 * Each path calls tracking and the navigator in a set order. On accept, consent is stored before
 * navigating, and the screen is popped before the next destination launches.
 */
package uk.co.zalbezo.androidconsumersearch.ui.privacy

import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ComScoreConsentHandler
import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ConsentOption

internal class ComScoreSettingsPresenter(
        private val view: ComScoreSettingsView,
        private val consentHandler: ComScoreConsentHandler,
        private val navigator: ComScoreSettingsNavigator,
        private val tracking: ComScoreTracking,
        private val isTablet: Boolean
) {

    private fun closeScreen() {
        navigator.closeScreen()
    }

    fun acceptComScoreConsent() {
        consentHandler.consentPermission = ConsentOption.HAS_CONSENT
        tracking.trackComscoreAccept()
        closeScreen()
        navigateAfterConsent()
    }

    /**
     * For example, isTablet true opens the car search form; otherwise the home screen opens.
     */
    private fun navigateAfterConsent() {
        if (isTablet) {
            navigator.launchSearchForm()
        } else {
            navigator.launchHomeScreen()
        }
    }

    /**
     * Only a true flag does anything, closing the prompt and moving on as if consent flow
     * finished.
     */
    fun onMadeVisible(hasShownScreen: Boolean) {
        if (hasShownScreen) {
            closeScreen()
            navigateAfterConsent()
        }
    }

    fun onOpenPrivacySettings() {
        // The flag is set before the modal opens, so a later onMadeVisible closes this prompt.
        view.setHasShownPrivacyScreen(true)
        tracking.trackComscoreManageSettings()
        navigator.launchPrivacySettingsManager()
    }

}
