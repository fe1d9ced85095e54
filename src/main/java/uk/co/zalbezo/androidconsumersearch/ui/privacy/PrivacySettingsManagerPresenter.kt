/*
 * Holds the logic behind the privacy settings screen. start() settles the stored comScore consent,
 * then pushes the initial switch state, the link handler and the terms text to the view, and
 * records a page view. After that, the view reports switch changes through onConsentToggled, which
 * writes the new consent and tracks a click. It also calls onScreenClosed, which tracks a close
 * only when no change was made.
 */
package uk.co.zalbezo.androidconsumersearch.ui.privacy

import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ComScoreConsentHandler
import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ConsentOption
import uk.co.zalbezo.design.DesignSystemTextBuilder

class PrivacySettingsManagerPresenter(
    private val privacySettingsManagerView: PrivacySettingsManagerView,
    private val consentHandler: ComScoreConsentHandler,
    private val textBuilder: DesignSystemTextBuilder,
    val navigator: PrivacySettingsNavigator,
    val tracking: ComScoreTracking
) {
    fun start() {
        // An unknown consent is stored as no consent, so the switch starts off and the value is
        // never left unknown after start.
        if (consentHandler.consentPermission == ConsentOption.UNKNOWN_CONSENT) {
            consentHandler.consentPermission = ConsentOption.NO_CONSENT
        }
        privacySettingsManagerView.setUpPrivacyToggle(consentHandler.consentPermission == ConsentOption.HAS_CONSENT)
        privacySettingsManagerView.setComscoreLink(requireNavigator())
        privacySettingsManagerView.setTermsAndPrivacyText(buildTermsAndPrivacyText(textBuilder))
        tracking.trackPrivacySettingsPage()
    }

    /**
     * The two link spans are tagged "term" and "privacy", and the click listener maps those keys
     * to navigator calls while ignoring any other key. The method returns the same builder it was
     * given.
     */
    fun buildTermsAndPrivacyText(textBuilder: DesignSystemTextBuilder): DesignSystemTextBuilder {
        textBuilder
            .addSpan(DesignSystemTextBuilder.SpanType.TITLE, "Read our ")
            .addSpan(DesignSystemTextBuilder.SpanType.LINK, "terms of use ", "term")
            .addSpan(DesignSystemTextBuilder.SpanType.TITLE, "and ")
            .addSpan(DesignSystemTextBuilder.SpanType.LINK, "privacy policy", "privacy")
            .textClickListener = {
                when (it) {
                    "term" -> requireNavigator().openTermsOfUse()
                    "privacy" -> requireNavigator().openPrivacyPolicy()
                    else -> Unit
                }
            }
        return textBuilder
    }

    private fun requireNavigator(): PrivacySettingsNavigator = navigator

    fun onConsentToggled(isEnabled: Boolean) {
        consentHandler.consentPermission = if (isEnabled) ConsentOption.HAS_CONSENT else ConsentOption.NO_CONSENT
        // The tracked label comes from the handler's SDK consent value read after the update, not
        // from isEnabled directly.
        tracking.trackConsentSettings(consentHandler.getComScoreSDKConsentPermission(), "click")
    }

    fun onScreenClosed(hasBeenToggled: Boolean) {
        if (!hasBeenToggled) {
            tracking.trackConsentSettings(consentHandler.getComScoreSDKConsentPermission(), "close")
        }
    }
}
