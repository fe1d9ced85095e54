/*
 * Turns the three outbound links of the privacy screen into OPEN_WEB_PAGE system events on the
 * shared event bus, each carrying a fixed URL under EventKey.URL. Nothing is opened here; whatever
 * listens on the bus handles the page.
 */
package uk.co.zalbezo.androidconsumersearch.ui.privacy

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey

class PrivacySettingsNavigator(
    val eventBus: EventBus
) {

    /**
     * This is reached from the comScore link listener that the fragment sets. The other two
     * methods are reached from the click listener on the presenter's terms text.
     */
    fun openComScoreSite() {
        eventBus.activateSystemEvent(
            SystemEvent.OPEN_WEB_PAGE,
            EventBus.createEventParam(
                EventKey.URL,
                "https://www.scorecardresearch.com/privacy.aspx"
            )
        )
    }

    fun openPrivacyPolicy() {
        eventBus.activateSystemEvent(
            SystemEvent.OPEN_WEB_PAGE,
            EventBus.createEventParam(
                EventKey.URL,
                "https://www.vehicle-market.example/mobile/privacypolicy.html?origin=android"
            )
        )
    }

    fun openTermsOfUse() {
        eventBus.activateSystemEvent(
            SystemEvent.OPEN_WEB_PAGE,
            EventBus.createEventParam(
                EventKey.URL,
                "https://www.vehicle-market.example/terms-of-use?origin=android"
            )
        )
    }
}
