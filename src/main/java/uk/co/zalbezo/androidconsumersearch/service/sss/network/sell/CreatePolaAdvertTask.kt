/*
 * Creates a new advert from a list of image references and reports the reply as event parameters
 * tagged POLA_ADVERT_CREATED. doServerCall wraps the references in CreatePolaAdvertData,
 * serialises it with Gson and posts it through the client. parseAndPackage maps the reply the same
 * way as the complete-advert task, except that a successful body is read as
 * PolaCreateAdvertResponse.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.sell

import com.google.gson.Gson
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.HttpStatusCodes
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.CreatePolaAdvertData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.PolaCreateAdvertResponse
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.parsePolaErrorResponse
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask
import java.io.IOException

class CreatePolaAdvertTask : HighPriorityNetworkTask {

    private val cwsClient: CwsClient
    /**
     * Sent as given; an empty list still produces a request.
     */
    private val imageRefs:List<String>

    constructor(cwsClient:CwsClient, proxyMessenger: ProxyMessenger, imageRefs:List<String>) : super(SystemEvent.POLA_ADVERT_CREATED, proxyMessenger) {
        this.cwsClient = cwsClient
        this.imageRefs = imageRefs
    }

    public override fun doServerCall():ZalbezoHttpResponse? {
        val json = Gson().toJson(CreatePolaAdvertData(imageRefs))
        return cwsClient.createPolaAdvert(json)
    }

    @Throws(IOException::class)
    public override fun parseAndPackage(response: ZalbezoHttpResponse?): Map<EventKey, Any?> {
        //a 403 may carry a trader masquerade error whose dialog text is reported instead
        if (response != null && response.statusCode == HttpStatusCodes.FORBIDDEN) {
            // A 403 without a trader masquerade error, or whose error body does not parse into
            // one, falls through to the normal body parse.
            val pkgErrorData = parsePolaErrorResponse(response)
            if (pkgErrorData != null) {
                if (pkgErrorData.isTraderMasqueradeError) {
                    return mapOf(EventKey.NETWORK_FORBIDDEN to pkgErrorData.dialogText)
                }
            }
        }
        // Read in the content of the response as a string
        val jsonData = if(response != null) Gson().fromJson(IOUtils.toString(response.inputStream, "UTF-8"), PolaCreateAdvertResponse::class.java) else null
        // When response is null, the result entry is null rather than an exception being thrown.
        return mapOf(EventKey.NETWORK_RESULT to jsonData)
    }
}
