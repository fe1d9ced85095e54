/*
 * Appends the app's origin, visitor ID and webview flag as query parameters to a URL handed over
 * to the web, through an encoder that can be swapped in and defaults to UriEncoder.
 */
package uk.co.zalbezo.androidconsumersearch.service.analytics

import uk.co.zalbezo.androidconsumersearch.util.UriEncoder
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder

class WebHandoverTrackingParams(
    private val isTablet: Boolean,
    private val deviceUID: String,
    private val isWebview: Boolean,
    private val uriEncoder: UrlBuilder.Encoder = UriEncoder()
) {
    fun appendToUrl(url: String): String {
        // Same device-class strings as SnowplowTracker.getPlatform, but never with its "debug-"
        // prefix.
        val platform = if (isTablet) "android-tablet-app" else "android-phone-app"

        val params = mapOf(
            "origin" to platform,
            "visitor_id" to deviceUID,
            "is_webview" to isWebview.toString()
        )

        return uriEncoder.appendUponQueryParameters(url, params)
    }
}
