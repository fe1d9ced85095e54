/*
 * Fetches consent text from the CWS client and turns a successful response into a payload map
 * keyed by EventKey.CONSENT. The class passes SystemEvent.CONSENT_TEXT_RETRIEVED and the proxy
 * messenger to HighPriorityNetworkTask. It overrides doServerCall to make the request and
 * parseAndPackage to decode the body with Gson.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.consent

import com.google.gson.Gson
import java.io.IOException
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.HttpStatusCodes
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Consent
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

class GetConsentTextTask(val cwsClient: CwsClient, proxyMessenger: ProxyMessenger) : HighPriorityNetworkTask(SystemEvent.CONSENT_TEXT_RETRIEVED, proxyMessenger) {

    override fun doServerCall(): ZalbezoHttpResponse? {
        return cwsClient.consent
    }

    @Throws(IOException::class)
    override fun parseAndPackage(response: ZalbezoHttpResponse?): Map<EventKey, Any>? {
        // The map starts empty and is returned unchanged when the response is null, the status is
        // not SC_OK, or the body stream is null. In those cases callers get an empty map, not
        // null.
        val payload = mutableMapOf<EventKey, Any>()

        if (response != null) {
            if (response.statusCode == HttpStatusCodes.SC_OK) {
                // use closes the stream once it has been read, even when reading or Gson parsing
                // throws.
                response.inputStream?.use { `is` ->
                    val json = IOUtils.toString(`is`, "UTF-8")

                    val consent = Gson().fromJson(json, Consent::class.java)

                    payload[EventKey.CONSENT] = consent
                }
            }
        }

        return payload
    }
}
