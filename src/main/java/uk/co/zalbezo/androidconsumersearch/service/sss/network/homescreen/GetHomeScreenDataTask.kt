/*
 * Sends home-screen request data to the server and turns the JSON reply into event data for the
 * HOME_SCREEN_DATA_RETRIEVED event. The two overrides are hooks of HighPriorityNetworkTask:
 * doServerCall serialises the request with Gson and calls the client, and parseAndPackage parses a
 * response with HomeScreenJsonParser and puts the result under one key.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.homescreen

import com.google.gson.Gson
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenData
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.json.HomeScreenRequestData
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.ResponseJsonParser
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.homescreen.HomeScreenJsonParser
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask
import java.io.IOException

class GetHomeScreenDataTask(
        val cwsClient: CwsClient,
        val proxyMessenger: ProxyMessenger,
        val requestData: HomeScreenRequestData)
    : HighPriorityNetworkTask(SystemEvent.HOME_SCREEN_DATA_RETRIEVED, proxyMessenger) {

    /**
     * A new Gson instance serialises requestData on each call, and the client's response is passed
     * back unchanged, which may be null.
     */
    override fun doServerCall(): ZalbezoHttpResponse? {
        val requestJson = Gson().toJson(requestData)
        return cwsClient.getHomeScreenData(requestJson)
    }

    @Throws(IOException::class, CwsErrorResponseException::class, ParseAndPackageException::class)
    override fun parseAndPackage(response: ZalbezoHttpResponse?): Map<EventKey, Any> {
        val eventData = mutableMapOf<EventKey, Any>()
        val parser: ResponseJsonParser<HomeScreenData> = HomeScreenJsonParser()

        // If the response or its stream is null, the safe-call chain yields null and the elvis
        // throws ParseAndPackageException. Otherwise the block returns Unit, which is not null, so
        // nothing is thrown, and use closes the stream even if parse throws.
        response?.inputStream?.use {
            // only parse the response if we have an inputStream
            val data: HomeScreenData = parser.parse(response.inputStream)
            eventData[EventKey.HOME_SCREEN_DATA] = data
        } ?: throw ParseAndPackageException()

        // After a successful parse the map holds exactly one entry, HOME_SCREEN_DATA.
        return eventData
    }
}
