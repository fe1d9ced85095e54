/*
 * Fetches the colour list from the client and packages the JSON reply as a ColoursResponse under
 * NETWORK_RESULT, tagged COLOURS_RESPONSE. The task takes no input beyond the client and
 * messenger, so every instance makes the same request.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.sell

import com.google.gson.Gson
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ColoursResponse
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask
import java.io.IOException

class GetColoursTask : HighPriorityNetworkTask {

    private val cwsClient: CwsClient

    constructor(cwsClient:CwsClient, proxyMessenger: ProxyMessenger) : super(SystemEvent.COLOURS_RESPONSE, proxyMessenger) {
        this.cwsClient = cwsClient
    }

    public override fun doServerCall():ZalbezoHttpResponse? {
        return cwsClient.getColours()
    }

    /**
     * Unlike doServerCall, this takes a non-null response. It makes no status-code check, and an
     * IOException from reading the stream is left for the caller.
     */
    @Throws(IOException::class)
    public override fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, ColoursResponse> {
        // Read in the content of the response as a string
        val jsonData: ColoursResponse = Gson().fromJson(IOUtils.toString(response.inputStream, "UTF-8"), ColoursResponse::class.java)
        return mapOf(EventKey.NETWORK_RESULT to jsonData)
    }
}
