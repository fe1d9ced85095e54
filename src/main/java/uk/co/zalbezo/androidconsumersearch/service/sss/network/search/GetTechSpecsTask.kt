/*
 * Fetches technical specifications for advertId and packages them as a TECH_SPECS_RETRIEVED
 * result. doServerCall returns the raw response. parseAndPackage reads that response's whole body
 * as UTF-8 text, maps it onto GsonTechSpecs with Gson and converts it into the domain TechSpecs.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.search

import com.google.gson.Gson
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecs
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.techSpecsFromGson
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonTechSpecs
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask
import java.io.IOException

class GetTechSpecsTask (val cwsClient: CwsClient, proxyMessenger: ProxyMessenger?, val advertId: String) : HighPriorityNetworkTask(SystemEvent.TECH_SPECS_RETRIEVED, proxyMessenger) {

    @Throws(IOException::class)
    override fun parseAndPackage(response: ZalbezoHttpResponse?): Map<EventKey, TechSpecs> {
        // The body is read fully into a string before Gson parses it, and a failed read surfaces
        // as an IOException from this method.
        val tSpecs = Gson().fromJson(IOUtils.toString(response?.inputStream, "UTF-8"), GsonTechSpecs::class.java)
        val specs = techSpecsFromGson(tSpecs)

        // The result is a read-only map with a single entry under NETWORK_RESULT.
        return mapOf(EventKey.NETWORK_RESULT to specs)
    }

    override fun doServerCall(): ZalbezoHttpResponse {
        return cwsClient.getTechSpecs(advertId)
    }
}
