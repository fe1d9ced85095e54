/*
 * Turns a uri carrying Base64-encoded JSON search parameters into a search navigation. execute
 * parses the uri through parseSearchParams and hands the resulting map, plus the optional
 * deeplink, to the navigator. Any failure while parsing or navigating is reported as non-fatal.
 * When a deeplink exists, that deeplink is then opened in the browser instead.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import android.net.Uri
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.base64.ProxyBase64
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.AppGson
import uk.co.zalbezo.androidconsumersearch.ui.search.navigator.NasDeepLinkSearchNavigator
import uk.co.zalbezo.composable.domain.ComposableAction

class RunSearchAction(
    private val nasSanitisedUri: String,
    private val deeplinkUri: String?,
    private val nasDeepLinkSearchNavigator: NasDeepLinkSearchNavigator = KoinJavaComponent.get(NasDeepLinkSearchNavigator::class.java),
    private val proxyBase64: ProxyBase64 = KoinJavaComponent.get(ProxyBase64::class.java)
) : ComposableAction() {

    override fun execute() {
        try {
            val searchParams = parseSearchParams(nasSanitisedUri)
            @Suppress("UNCHECKED_CAST")
            nasDeepLinkSearchNavigator.navigateToSearch(searchParams as Map<String, ArrayList<String>>, deeplinkUri)
        } catch (e: Exception) {
            LogFactory.crashlyticsNonFatal(e)
            deeplinkUri?.let {
                nasDeepLinkSearchNavigator.navigateToBrowser(it)
            }
        }
    }

    private fun parseSearchParams(responseData: String): Map<*, *> {
        // A missing "search-params" value throws here, and execute catches it and falls back to
        // the browser.
        val encodedParams = Uri.parse(responseData).getQueryParameter("search-params")
            ?: throw IllegalArgumentException("Missing search parameters")

        val decodedParams = proxyBase64.decode(encodedParams)
        // For a decoded value of {"colour":["red"]}, Gson yields a map from "colour" to a list
        // holding "red".
        return AppGson.instance.fromJson(decodedParams, Map::class.java)
    }
}
