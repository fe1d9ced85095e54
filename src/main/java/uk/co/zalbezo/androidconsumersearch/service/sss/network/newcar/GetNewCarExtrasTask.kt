package uk.co.zalbezo.androidconsumersearch.service.sss.network.newcar

import com.google.gson.Gson

import org.apache.commons.io.IOUtils

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigExtras
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

/**
 * A network task that asynchronously gets a list of extras corresponding to a customer's car based on car config values
 */
class GetNewCarExtrasTask(
    private val cwsClient: CwsClient,
    proxyMessenger: ProxyMessenger,
    val derivativeId: String?
) : HighPriorityNetworkTask(SystemEvent.NEW_CAR_EXTRAS_RESPONSE, proxyMessenger) {

    /**
     * Asynchronous networking call to get a list of new car extras corresponding to a car config.
     *
     * @return An ZalbeZoHttp response to the query
     */
    override fun doServerCall(): ZalbezoHttpResponse? {
        // derivativeId may be null and is forwarded unchanged.
        return cwsClient.getNewCarExtras(derivativeId)
    }

    /**
     * Converts the returned data from the server to a Java object and packages it for broadcast.
     *
     * @return A map containing all returned values from the server
     */
    override fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, GsonNewCarConfigExtras> =
        mapOf(
            EventKey.NETWORK_RESULT to Gson().fromJson<GsonNewCarConfigExtras>(
                IOUtils.toString(response.inputStream, "UTF-8"),
                GsonNewCarConfigExtras::class.java
            )
        )
}
