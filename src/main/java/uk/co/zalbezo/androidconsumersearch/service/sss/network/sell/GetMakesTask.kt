/*
 * Fetches the list of makes from cwsClient and decodes the JSON reply into a MakesResponse.
 * doServerCall only obtains the raw response. parseAndPackage reads its body as UTF-8 text, maps
 * it with Gson and returns it as a one-entry map under NETWORK_RESULT, for the MAKES_RESPONSE
 * event given to the base task.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.sell

import com.google.gson.Gson

import java.io.IOException

import org.apache.commons.io.IOUtils

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.MakesResponse
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

class GetMakesTask(private val cwsClient: CwsClient, proxyMessenger: ProxyMessenger) : HighPriorityNetworkTask(SystemEvent.MAKES_RESPONSE, proxyMessenger) {

    override fun doServerCall(): ZalbezoHttpResponse? {
        return cwsClient.getMakes()
    }

    @Throws(IOException::class)
    override fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, MakesResponse> {
        val gson = Gson()
        // The whole stream is read into one string first; malformed JSON makes the Gson call below
        // throw rather than yield a partial object.
        val json = IOUtils.toString(response.inputStream, "UTF-8")
        val makesResponse: MakesResponse = gson.fromJson(json, MakesResponse::class.java)
        return mapOf(EventKey.NETWORK_RESULT to makesResponse)
    }
}
