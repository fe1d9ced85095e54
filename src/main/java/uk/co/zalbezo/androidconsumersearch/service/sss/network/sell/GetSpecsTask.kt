/*
 * Fetches specs with a parameterless cwsClient call and decodes the JSON body into a Specs object.
 * parseAndPackage reads the response stream fully as UTF-8, maps it with Gson and returns it as
 * the single NETWORK_RESULT entry, tied to the SPECS_RESPONSE event set in the constructor.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.sell

import com.google.gson.Gson

import java.io.IOException

import org.apache.commons.io.IOUtils

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.Specs
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

class GetSpecsTask(private val cwsClient: CwsClient, proxyMessenger: ProxyMessenger) :
    HighPriorityNetworkTask(SystemEvent.SPECS_RESPONSE, proxyMessenger) {

  override fun doServerCall(): ZalbezoHttpResponse? {
    return cwsClient.getSpecs()
  }

  @Throws(IOException::class)
  override fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, Specs> {
    val gson = Gson()
    val json = IOUtils.toString(response.inputStream, "UTF-8")
    // Gson leaves fields absent from the JSON at their defaults or null rather than failing.
    val specs: Specs = gson.fromJson(json, Specs::class.java)
    return mapOf(EventKey.NETWORK_RESULT to specs)
  }
}
