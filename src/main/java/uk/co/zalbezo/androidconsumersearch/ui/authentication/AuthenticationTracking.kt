/*
 * Sends link-tracking click events for the email actions on the my-account page: opening the mail
 * app, the first send and a resend. Each method builds a LinkTrackData from fixed strings and
 * passes it to the injected Tracking wrapper.
 */
package uk.co.zalbezo.androidconsumersearch.ui.authentication

import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.util.wrappers.Tracking

class AuthenticationTracking(private val tracking: Tracking) {

    fun trackOpenEmailApp() {
        val linkTrackData = LinkTrackData("standard-link",
                "click",
                "open-mail",
                "my-at:my-account")
        tracking.trackEvent(linkTrackData)
    }

    /**
     * Differs from the first-send event only in its third value.
     */
    fun trackResendEmail() {
        val linkTrackData = LinkTrackData("standard-link",
                "click",
                "send-email-subsequent",
                "my-at:my-account")
        tracking.trackEvent(linkTrackData)
    }

    fun trackSendEmail() {
        val linkTrackData = LinkTrackData("standard-link",
                "click",
                "send-email-first",
                "my-at:my-account")
        tracking.trackEvent(linkTrackData)
    }
}
