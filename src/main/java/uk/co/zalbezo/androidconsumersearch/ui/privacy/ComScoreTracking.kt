/*
 * Turns comScore onboarding and consent interactions into analytics calls on the injected Tracking
 * wrapper. Each public method builds a LinkTrackData or PageTrackData from fixed labels and page
 * names and sends it straight away. The onboarding events share one builder that adds the
 * onboarding link position and Channel.ALL, while the consent alert and settings events build
 * their data inline. Apart from constant labels the class holds no state, so its methods can be
 * called in any order.
 */
package uk.co.zalbezo.androidconsumersearch.ui.privacy

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTrackData
import uk.co.zalbezo.androidconsumersearch.util.wrappers.Tracking

class ComScoreTracking(private val tracking: Tracking) {
    /**
     * The three onboarding methods share this builder, so their view and click events carry the
     * same fixed outer arguments, link position and channel, and differ only in label and action.
     */
    private fun createOnboardingLinkData(label : String, action : String) : LinkTrackData =
        LinkTrackData("auto-link", action, label, "onboarding-comscore")
            .setLinkPosition("onboarding")
            .setChannel(Channel.ALL)

    private val onboardingViewLabel = "onboarding-comscore-view"
    private val onboardingAcceptLabel = "onboarding-comscore-accept-click"
    private val onboardingManageSettingsLabel = "onboarding-comscore-managesettings-click"

    private val comscoreAcceptLabel = "comscore-consent-alert-accept"
    private val comscoreManageSettingsLabel = "comscore-consent-alert-manage-settings"
    /**
     * trackConsentSettings appends the consent value it is given to this prefix, so the label
     * becomes this text followed by that value.
     */
    private val consentLabelPrefix = "comscore-consent-"

    fun trackComscoreOnboardingView(){
        // The onboarding view is reported twice under the same label, once as a link event and
        // once as a page view.
        tracking.trackEvent((createOnboardingLinkData(onboardingViewLabel, "view")))
        tracking.trackPage(PageTrackData(onboardingViewLabel, Channel.ALL.composableName, "onboarding"))
    }

    /**
     * action is passed through unchanged; the presenter sends "click" after a switch change and
     * "close" when the screen is left with no change.
     */
    fun trackConsentSettings(comscoreConsent : String, action: String) {
        val label = consentLabelPrefix + comscoreConsent
        tracking.trackEvent(LinkTrackData(action = action, label = label, pageName ="privacy-settings"))
    }

    fun trackComscoreOnboardingAccept(){
        tracking.trackEvent((createOnboardingLinkData(onboardingAcceptLabel, "click")))
    }

    fun trackComscoreOnboardingManageSettings(){
        tracking.trackEvent(createOnboardingLinkData(onboardingManageSettingsLabel, "click"))

    }

    fun trackComscoreAccept(){
        tracking.trackEvent(LinkTrackData(label = comscoreAcceptLabel, pageName = "comscore-consent-alert").setChannel(Channel.ALL))
    }

    fun trackComscoreManageSettings(){
        tracking.trackEvent(LinkTrackData(label = comscoreManageSettingsLabel, pageName = "comscore-consent-alert").setChannel(Channel.ALL))
    }

    fun trackPrivacySettingsPage(){
        tracking.trackPage(PageTrackData("my-at:privacy:settings", "my-at", "privacy-settings"))
    }
}
