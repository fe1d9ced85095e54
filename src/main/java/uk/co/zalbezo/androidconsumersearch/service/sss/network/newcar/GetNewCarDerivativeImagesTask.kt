package uk.co.zalbezo.androidconsumersearch.service.sss.network.newcar

import com.google.gson.Gson

import org.apache.commons.io.IOUtils

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigDerivativeImages
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

/**
 * A network task that asynchronously gets a list of images corresponding to a customer's car based on car config values
 */
class GetNewCarDerivativeImagesTask(
    private val cwsClient: CwsClient,
    proxyMessenger: ProxyMessenger,
    val derivativeId: String?,
    val colour: String?,
    val upholstery: String?
) : HighPriorityNetworkTask(SystemEvent.NEW_CAR_DERIVATIVE_IMAGES_RESPONSE, proxyMessenger) {

    /**
     * Asynchronous networking call to get a list of new car images corresponding to a car config.
     *
     * @return An ZalbeZoHttp response to the query
     */
    override fun doServerCall(): ZalbezoHttpResponse? {
        // All three values are nullable and passed unchecked; how nulls reach the request depends
        // on CwsClient.
        return cwsClient.getNewCarDerivativeImages(derivativeId, colour, upholstery)
    }

    /**
     * Converts the returned data from the server to a Java object and packages it for broadcast.
     *
     * @return A map containing all returned values from the server
     */
    override fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, GsonNewCarConfigDerivativeImages> =
        mapOf(
            EventKey.NETWORK_RESULT to Gson().fromJson<GsonNewCarConfigDerivativeImages>(
                IOUtils.toString(response.inputStream, "UTF-8"),
                GsonNewCarConfigDerivativeImages::class.java
            )
        )
}
