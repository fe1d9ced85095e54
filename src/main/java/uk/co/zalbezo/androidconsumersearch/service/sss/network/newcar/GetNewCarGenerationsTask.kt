package uk.co.zalbezo.androidconsumersearch.service.sss.network.newcar

import com.google.gson.Gson

import org.apache.commons.io.IOUtils

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigGenerations
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

/**
 * A network task that asynchronously gets a list of generations corresponding to a customer's car based on car config values
 */
class GetNewCarGenerationsTask(
    private val cwsClient: CwsClient,
    proxyMessenger: ProxyMessenger,
    val make: String,
    val model: String?
) : HighPriorityNetworkTask(SystemEvent.NEW_CAR_GENERATIONS_RESPONSE, proxyMessenger) {

    /**
     * Asynchronous networking task to get a list of new car generations corresponding to a car config.
     *
     * @return An ZalbeZoHttp response to the query
     */
    override fun doServerCall(): ZalbezoHttpResponse? {
        // make is required while model may be null, allowing a query by make alone.
        return cwsClient.getNewCarGenerations(make, model)
    }

    /**
     * Converts the returned data from the server to a Java object and packages it for broadcast.
     *
     * @return A map containing all returned values from the server
     */
    override fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, GsonNewCarConfigGenerations> {
        // The explicit non-null type means an empty body, for which fromJson gives null, fails
        // here rather than being broadcast as null.
        val generations: GsonNewCarConfigGenerations = Gson().fromJson<GsonNewCarConfigGenerations>(
            IOUtils.toString(response.inputStream, "UTF-8"),
            GsonNewCarConfigGenerations::class.java
        )
        // Listeners read the generations from NETWORK_RESULT, the only key in the map.
        return mapOf(EventKey.NETWORK_RESULT to generations)
    }
}
