/*
 * Requests the trims for one make, model and variant and decodes the reply into Trims. All three
 * values are fixed when the task is built and are passed to cwsClient.getTrims in that order, so
 * the caller must supply the chosen variant along with its model and make. The decoded object is
 * returned under NETWORK_RESULT for the TRIMS_RESPONSE event.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.sell

import com.google.gson.Gson

import java.io.IOException

import org.apache.commons.io.IOUtils

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.Trims
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

class GetTrimsTask(
    private val cwsClient: CwsClient,
    proxyMessenger: ProxyMessenger,
    val make: String,
    val model: String,
    val variant: String
) :
    HighPriorityNetworkTask(SystemEvent.TRIMS_RESPONSE, proxyMessenger) {

  override fun doServerCall(): ZalbezoHttpResponse? {
    return cwsClient.getTrims(make, model, variant)
  }

  @Throws(IOException::class)
  override fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, Trims> {
    val gson = Gson()
    val json = IOUtils.toString(response.inputStream, "UTF-8")
    val trimsResponse: Trims = gson.fromJson(json, Trims::class.java)
    return mapOf(EventKey.NETWORK_RESULT to trimsResponse)
  }
}
