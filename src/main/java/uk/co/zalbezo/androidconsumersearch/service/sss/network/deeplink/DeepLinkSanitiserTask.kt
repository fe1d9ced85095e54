/*
 * Asks the CWS client to sanitise a deep-link URL and returns the sanitised URL for
 * SystemEvent.DEEP_LINK_SANITISER_COMPLETE. The URL is wrapped in DeepLinkSanitiserRequestData and
 * sent as JSON. The reply is decoded into DeepLinkSanitiserResponseData, and only its sanitizedUrl
 * is passed on under EventKey.NETWORK_RESULT.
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
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.deeplinking.DeepLinkSanitiserRequestData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.deeplinking.DeepLinkSanitiserResponseData
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

class DeepLinkSanitiserTask(val cwsClient: CwsClient, val url: String, val proxyMessenger: ProxyMessenger) :
    HighPriorityNetworkTask(SystemEvent.DEEP_LINK_SANITISER_COMPLETE, proxyMessenger) {

    /**
     * A single Gson instance encodes the request and decodes the response for this task.
     */
    private val gson = Gson()

    override fun doServerCall(): ZalbezoHttpResponse {
        val cwsRequest = gson.toJson(DeepLinkSanitiserRequestData(url))
        return cwsClient.deepLinkSanitiser(cwsRequest)
    }

    @Throws(IOException::class)
    override fun parseAndPackage(response: ZalbezoHttpResponse?): Map<EventKey, Any> {
        // A null response or null stream short-circuits to null, and use closes the stream after
        // reading. The variable holds the decoded response object, not raw text.
        val responseString: DeepLinkSanitiserResponseData? = response?.inputStream?.use {
            IOUtils.toString(it, Charset.forName("UTF-8")).let {
                gson.fromJson(it, DeepLinkSanitiserResponseData::class.java)
            }
        }

        // If decoding produced nothing, the payload carries a null value under NETWORK_RESULT
        // rather than omitting the key.
        val payload =
            EventBus.createEventParam(EventKey.NETWORK_RESULT, responseString?.sanitizedUrl)

        return payload
    }
}
