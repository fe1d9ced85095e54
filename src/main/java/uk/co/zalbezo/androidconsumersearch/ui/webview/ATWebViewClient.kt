/*
 * WebViewClient that reports finished page loads and turns some navigations into app events
 * through an optional EventBus. When the bus is null, no events are sent, but the same URLs are
 * still kept from loading.
 */
package uk.co.zalbezo.androidconsumersearch.ui.webview

import android.net.Uri
import android.util.Patterns
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey

open class ATWebViewClient(
    private val eventBus: EventBus?
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Only URLs that match the platform web URL pattern raise a tracking event.
        if (Patterns.WEB_URL.matcher(url ?: "").matches()) {
            eventBus?.activateSystemEvent(
                SystemEvent.TRACK_WEB_PAGE,
                EventBus.createEventParam(
                    EventKey.URL,
                    url
                )
            )
        }
    }

    /**
     * Returning true stops the WebView from loading the URL itself, and false lets it load. A host
     * containing the marker text returns the user to the main activity. Any plain http URL is sent
     * out as OPEN_WEB_PAGE, so https links, for example, still load in place.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString()
        if (!url.isNullOrBlank()) {
            val uri = Uri.parse(url)
            val host = uri.host
            if (StringUtils.contains(host, "backtoapp.com")) {
                eventBus?.activateSystemEvent(
                    SystemEvent.LAUNCH_MAIN_ACTIVITY
                )
                return true
            } else if (url.startsWith("http://")) {
                eventBus?.activateSystemEvent(
                    SystemEvent.OPEN_WEB_PAGE,
                    EventBus.createEventParam(
                        EventKey.URL,
                        url
                    )
                )
                return true
            }
        }
        return false
    }
}
