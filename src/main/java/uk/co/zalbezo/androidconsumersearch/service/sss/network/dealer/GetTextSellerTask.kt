/*
 * Requests text-seller data for one advert and decodes the JSON body into TextSellerData. The
 * advertId given at construction is the only request input. The decoded object is returned under
 * EventKey.NETWORK_RESULT, and the base task is tagged with SystemEvent.TEXT_SELLER_COMPLETE.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.dealer

import com.google.gson.Gson
import java.io.IOException
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.TextSellerData
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

class GetTextSellerTask(
    val cwsClient: CwsClient,
    proxyMessenger: ProxyMessenger?,
    val advertId: String
): HighPriorityNetworkTask(SystemEvent.TEXT_SELLER_COMPLETE, proxyMessenger) {

    override fun doServerCall(): ZalbezoHttpResponse? {
        return cwsClient.textSeller(advertId)
    }

    @Throws(IOException::class)
    override fun parseAndPackage(response: ZalbezoHttpResponse?): Map<EventKey, TextSellerData> {
        // The status code is not checked here. Whatever body arrives is read as UTF-8 text and
        // handed to Gson.
        val json = IOUtils.toString(response?.inputStream, "UTF-8")
        val textSellerData = Gson().fromJson(json, TextSellerData::class.java)
        // The result is a read-only map with a single entry.
        return mapOf(Pair(EventKey.NETWORK_RESULT, textSellerData))
    }
}
