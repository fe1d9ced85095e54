package uk.co.zalbezo.androidconsumersearch.service.sss.network.newcar

import com.google.gson.Gson

import org.apache.commons.io.IOUtils

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigDerivatives
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

/**
 * A network task that asynchronously gets a list of derivatives corresponding to a customer's car based on car config values
 */
class GetNewCarDerivativesTask(private val cwsClient: CwsClient, proxyMessenger: ProxyMessenger, val generationId: String,
                               val transmission: String?, val fuelType: String?, val doorsValue: String?,
                               val driveTrain: String?, val trim: String?, val derivativeId: String?)
  : HighPriorityNetworkTask(SystemEvent.NEW_CAR_DERIVATIVES_RESPONSE, proxyMessenger) {

  /**
   * Asynchronous networking call to get a list of new car derivatives corresponding to a car config.
   *
   * @return An ZalbeZoHttp response to the query
   */
  override fun doServerCall(): ZalbezoHttpResponse? {
    // Only generationId is non-null; the other filters are passed through as given, nulls
    // included, in the order CwsClient expects.
    return cwsClient.getNewCarDerivatives(generationId, transmission, fuelType, doorsValue, driveTrain, trim, derivativeId)
  }

  /**
   * Converts the returned data from the server to a Java object and packages it for broadcast.
   *
   * @return A map containing all returned values from the server
   */
  override fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, GsonNewCarConfigDerivatives> {
    // The result sits under NETWORK_RESULT alone, so listeners read the parsed derivatives from
    // that one key; a malformed body makes Gson throw here.
    return mapOf(Pair(EventKey.NETWORK_RESULT,
      Gson().fromJson<GsonNewCarConfigDerivatives>(IOUtils.toString(response.inputStream, "UTF-8"), GsonNewCarConfigDerivatives::class.java)))
  }
}
