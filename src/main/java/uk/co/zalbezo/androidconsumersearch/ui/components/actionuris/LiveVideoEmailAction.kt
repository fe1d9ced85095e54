/*
 * Opens the email-dealer flow for a full page advert, passing its abridged contact details, its
 * channel and a message body taken from the URI's "body" query parameter. The work happens in
 * executeWithFpa, whose signature takes a non-null advert and fragment manager.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import android.net.Uri
import androidx.fragment.app.FragmentManager
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.fpa.abridged
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey

class LiveVideoEmailAction(
    private val uri: String,
    fullPageAd: FullPageAd?,
    fragmentManager: FragmentManager?,
    private val eventBus: EventBus) : FpaAction(uri, fullPageAd, fragmentManager) {

    override fun executeWithFpa(fullPageAd: FullPageAd, fragmentManager: FragmentManager) {
        // A missing body parameter becomes an empty string, so BODY_TEXT is always set.
        val body = Uri.parse(uri).getQueryParameter("body") ?: ""
        val eventParams: HashMap<EventKey, Any?> = HashMap()
        eventParams[EventKey.CONTACT_DETAILS] = fullPageAd.abridged()
        eventParams[EventKey.CHANNEL] = fullPageAd.channel
        eventParams[EventKey.BODY_TEXT] = body
        eventBus.activateSystemEvent(SystemEvent.LAUNCH_EMAIL_DEALER, eventParams)
    }
}
