/*
 * Sends a URL to the universal deep-link sanitiser through the CWS client and returns the cleaned
 * URL for SystemEvent.UNIVERSAL_SANITISER_REQUEST_COMPLETE. The URL is wrapped in
 * UniversalSanitiserRequestData and serialised to JSON. The reply body is decoded into
 * UniversalSanitiserResponseData, and only its sanitizedUrl reaches the event payload. The flow
 * matches DeepLinkSanitiserTask but uses a different endpoint and data types.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.deeplink

import com.google.gson.Gson
import java.io.IOException
import java.nio.charset.Charset
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.deeplinking.UniversalSanitiserRequestData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.deeplinking.UniversalSanitiserResponseData
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

class UniversalDeepLinkSanitiserTask(val cwsClient: CwsClient, val url: String, val proxyMessenger: ProxyMessenger) :
    HighPriorityNetworkTask(SystemEvent.UNIVERSAL_SANITISER_REQUEST_COMPLETE, proxyMessenger) {

    /**
     * One Gson instance is shared between building the request and decoding the reply.
     */
    private val gson = Gson()

    override fun doServerCall(): ZalbezoHttpResponse {
        // The request carries only the URL given at construction, serialised freshly on each
        // server call.
        val cwsRequest = gson.toJson(UniversalSanitiserRequestData(url))
        return cwsClient.universalDeepLinkSanitiser(cwsRequest)
    }

    @Throws(IOException::class)
    override fun parseAndPackage(response: ZalbezoHttpResponse?): Map<EventKey, Any> {
        // Null safety chains through the response and its stream. When either is null, no read
        // happens and the result is null. Otherwise use closes the stream after the UTF-8 text is
        // decoded.
        val responseString: UniversalSanitiserResponseData? = response?.inputStream?.use {
            IOUtils.toString(it, Charset.forName("UTF-8")).let {
                gson.fromJson(it, UniversalSanitiserResponseData::class.java)
            }
        }

        // sanitizedUrl may be null here, and it is still placed under NETWORK_RESULT as the single
        // payload entry.
        val payload =
            EventBus.createEventParam(EventKey.NETWORK_RESULT, responseString?.sanitizedUrl)

        return payload
    }
}
