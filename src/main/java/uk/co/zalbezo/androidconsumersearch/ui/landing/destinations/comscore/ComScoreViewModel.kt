/*
 * Connects the ComScore onboarding screen to tracking and consent storage. Each method records one
 * tracking event, and acceptComScore also sets the consent handler's permission to HAS_CONSENT.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.comscore

import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ComScoreConsentHandler
import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ConsentOption
import uk.co.zalbezo.androidconsumersearch.ui.privacy.ComScoreTracking

class ComScoreViewModel(
    private val tracking: ComScoreTracking,
    private val consentHandler: ComScoreConsentHandler,
) {
    fun acceptComScore() {
        tracking.trackComscoreOnboardingAccept()
        consentHandler.consentPermission = ConsentOption.HAS_CONSENT
    }

    fun trackMoreInfo() {
        tracking.trackComscoreManageSettings()
    }

    fun trackNavigateToComScore() {
        tracking.trackComscoreOnboardingView()
    }
}
