/*
 * Requests the variants for a make and model pair and decodes the reply into Variants. make and
 * model are fixed at construction and forwarded in that order to cwsClient.getVariants. The UTF-8
 * body is mapped with Gson and returned as the single NETWORK_RESULT entry for the
 * VARIANTS_RESPONSE event.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.sell

import com.google.gson.Gson

import java.io.IOException

import org.apache.commons.io.IOUtils

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.Variants
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

class GetVariantsTask(
    private val cwsClient: CwsClient,
    proxyMessenger: ProxyMessenger,
    val make: String,
    val model: String
) :
    HighPriorityNetworkTask(SystemEvent.VARIANTS_RESPONSE, proxyMessenger) {

  override fun doServerCall(): ZalbezoHttpResponse? {
    // The arguments are positional, so swapping make and model here would query the wrong pair
    // without any error in this class.
    return cwsClient.getVariants(make, model)
  }

  @Throws(IOException::class)
  override fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, Variants> {
    val gson = Gson()
    val json = IOUtils.toString(response.inputStream, "UTF-8")
    val variantsResponse: Variants = gson.fromJson(json, Variants::class.java)
    return mapOf(EventKey.NETWORK_RESULT to variantsResponse)
  }
}
