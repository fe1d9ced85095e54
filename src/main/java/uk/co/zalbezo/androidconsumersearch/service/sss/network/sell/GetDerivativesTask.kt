/*
 * Lists the derivatives available for a make, model and variant, optionally narrowed by trim. It
 * packages the JSON reply as a DerivativesResponse under NETWORK_RESULT, tagged
 * DERIVATIVES_RESPONSE. doServerCall forwards the constructor values to the client unchanged, and
 * parseAndPackage only decodes the body.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.sell

import com.google.gson.Gson
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.DerivativesResponse
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask
import java.io.IOException

class GetDerivativesTask : HighPriorityNetworkTask {

    val make:String
    val model:String
    val variant:String
    /**
     * Nullable; a null trim is passed straight through to getDerivatives, which decides how to
     * send it.
     */
    val trim:String?
    private val cwsClient: CwsClient

    constructor(cwsClient:CwsClient, proxyMessenger: ProxyMessenger,  make:String, model:String, variant:String, trim:String?) : super(SystemEvent.DERIVATIVES_RESPONSE, proxyMessenger) {
        this.cwsClient = cwsClient
        this.make = make
        this.model = model
        this.variant = variant
        this.trim = trim
    }

    public override fun doServerCall():ZalbezoHttpResponse? {
        return cwsClient.getDerivatives(make, model, variant, trim)
    }

    /**
     * Reads the body as UTF-8 and parses it in one step; unlike the advert tasks, no status-code
     * check is made here.
     */
    @Throws(IOException::class)
    public override fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, DerivativesResponse> {
        // Read in the content of the response as a string
        val jsonData: DerivativesResponse = Gson().fromJson(IOUtils.toString(response.inputStream, "UTF-8"), DerivativesResponse::class.java)
        return mapOf(EventKey.NETWORK_RESULT to jsonData)
    }
}
