/*
 * Requests the models of one make and decodes the reply into a ModelsResponse. The make given at
 * construction is the only input to the server call, so a task instance always asks for the same
 * make. parseAndPackage turns the UTF-8 body into the result stored under NETWORK_RESULT for the
 * MODELS_RESPONSE event.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.sell

import com.google.gson.Gson

import java.io.IOException

import org.apache.commons.io.IOUtils

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ModelsResponse
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

class GetModelsTask(
    private val cwsClient: CwsClient,
    proxyMessenger: ProxyMessenger,
    val make: String
) :
    HighPriorityNetworkTask(SystemEvent.MODELS_RESPONSE, proxyMessenger) {

  override fun doServerCall(): ZalbezoHttpResponse? {
    return cwsClient.getModels(make)
  }

  @Throws(IOException::class)
  override fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, ModelsResponse> {
    val gson = Gson()
    val json = IOUtils.toString(response.inputStream, "UTF-8")
    val modelsResponse: ModelsResponse = gson.fromJson(json, ModelsResponse::class.java)
    return mapOf(EventKey.NETWORK_RESULT to modelsResponse)
  }
}
