/*
 * Fetches a JS source as text by sending a GET through the shared request service and passing its
 * Result unchanged to the caller's callback.
 */
package uk.co.zalbezo.androidconsumersearch.composable.data

import uk.co.zalbezo.network.data.SearchChannel
import uk.co.zalbezo.network.data.RequestData
import uk.co.zalbezo.network.data.RequestMetadata
import uk.co.zalbezo.androidconsumersearch.ui.components.services.CwsService
import uk.co.zalbezo.composable.store.JsSourceService

class RemoteJsSourceService(private val cwsService: CwsService) : JsSourceService {
    /**
     * Relative prefix added to every requested url, so callers pass only the remaining path, e.g.
     * "search" becomes "nas/api/v1_10/search".
     */
    private val baseUrl = "nas/api/v1_10/"

    override fun requestJsSource(url: String, callback: (Result<String>) -> Unit) {
        cwsService.sendRequest(RequestData.get(baseUrl + url, RequestMetadata(SearchChannel.All)), String::class.java) {
            callback(it)
        }
    }
}
