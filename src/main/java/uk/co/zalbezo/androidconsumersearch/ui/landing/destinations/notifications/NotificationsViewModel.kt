/*
 * Builds and sends analytics for the notifications onboarding step through Tracking. When the
 * screen is shown, it sends one link event and one page view. When a permission decision is known,
 * it sends one link event whose action depends on that decision.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.notifications

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTrackData
import uk.co.zalbezo.androidconsumersearch.util.wrappers.Tracking

class NotificationsViewModel(val tracking: Tracking) {

    /**
     * Sends the get-started click event first, then the "onboarding-notifications-view" page view.
     */
    fun trackNavigateToNotifications() {
        tracking.trackEvent(
            LinkTrackData(
                category = "auto-link",
                action = "${ONBOARDING_PREFIX}getstarted-click",
                label = "onboarding",
                pageName = "onboarding"
            ).setLinkPosition("onboarding").setChannel(Channel.ALL)
        )

        tracking.trackPage(
            PageTrackData(
                "${ONBOARDING_PREFIX}notifications-view",
                Channel.ALL.composableName,
                "onboarding"
            )
        )
    }

    fun trackNotificationPermissionRequest(isGranted: Boolean) {
        tracking.trackEvent(buildPermissionLinkData(isGranted))
    }

    /**
     * The action depends on the decision: true gives "onboarding-notifyme-click" and false gives
     * "onboarding-notnow-click". The label is "onboarding-notifyme" either way.
     */
    fun buildPermissionLinkData(isGranted: Boolean) =
        LinkTrackData(
            category = "auto-link",
            action = "${ONBOARDING_PREFIX}${(if (isGranted) "notifyme" else "notnow")}-click",
            label = "${ONBOARDING_PREFIX}notifyme",
            pageName = "onboarding"
        ).setLinkPosition("onboarding").setChannel(Channel.ALL)

    companion object {
        const val ONBOARDING_PREFIX = "onboarding-"
    }
}
