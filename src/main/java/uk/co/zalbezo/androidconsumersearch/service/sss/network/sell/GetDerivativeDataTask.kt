/*
 * Looks up the data for one derivative, identified by make, model, variant and derivative strings.
 * It packages the JSON reply as a DerivativeDataResponse under NETWORK_RESULT, tagged
 * DERIVATIVE_DATA_RESPONSE. The four strings are fixed at construction and passed unchanged to the
 * client, so each selection needs a new task.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.sell

import com.google.gson.Gson
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.DerivativeDataResponse
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask
import java.io.IOException

class GetDerivativeDataTask : HighPriorityNetworkTask {

    /**
     * All four identifiers are non-null, unlike the derivatives list task, where trim is optional.
     */
    val make:String
    val model:String
    val variant:String
    val derivative:String
    private val cwsClient: CwsClient

    constructor(cwsClient:CwsClient, proxyMessenger: ProxyMessenger,  make:String, model:String, variant:String, derivative:String) : super(SystemEvent.DERIVATIVE_DATA_RESPONSE, proxyMessenger) {
        this.cwsClient = cwsClient
        this.make = make
        this.model = model
        this.variant = variant
        this.derivative = derivative
    }

    public override fun doServerCall():ZalbezoHttpResponse? {
        return cwsClient.getDerivativeData(make, model, variant, derivative)
    }

    /**
     * The body is decoded as UTF-8 text before Gson parses it; an IOException from reading the
     * stream propagates out of this method.
     */
    @Throws(IOException::class)
    public override fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, DerivativeDataResponse> {
        // Read in the content of the response as a string
        val jsonData: DerivativeDataResponse = Gson().fromJson(IOUtils.toString(response.inputStream, "UTF-8"), DerivativeDataResponse::class.java)
        return mapOf(EventKey.NETWORK_RESULT to jsonData)
    }
}
