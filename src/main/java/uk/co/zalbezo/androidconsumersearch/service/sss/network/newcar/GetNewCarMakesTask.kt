/*
 * Fetches the new-car makes and turns the reply into a result map. doServerCall asks CwsClient for
 * the makes response. parseAndPackage reads that body as UTF-8 JSON into a GsonNewCarConfigMakes,
 * keyed by NETWORK_RESULT. The task is created with SystemEvent.NEW_CAR_MAKES_RESPONSE through its
 * HighPriorityNetworkTask base.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.newcar

import com.google.gson.Gson
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey.NETWORK_RESULT
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigMakes
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

class GetNewCarMakesTask(private val cwsClient: CwsClient, proxyMessenger: ProxyMessenger) : HighPriorityNetworkTask(SystemEvent.NEW_CAR_MAKES_RESPONSE, proxyMessenger) {

    override fun doServerCall(): ZalbezoHttpResponse? {
        return cwsClient.newCarMakes
    }

    override fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, GsonNewCarConfigMakes> {
        // The whole body stream is read into one string first, so Gson parses the complete JSON
        // document in one pass.
        val gsonNewCarMakesResponse = Gson().fromJson(IOUtils.toString(response.inputStream, "UTF-8"), GsonNewCarConfigMakes::class.java)

        return mapOf(NETWORK_RESULT to gsonNewCarMakesResponse)
    }
}
