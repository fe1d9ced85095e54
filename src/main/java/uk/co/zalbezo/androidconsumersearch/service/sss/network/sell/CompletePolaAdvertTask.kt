/*
 * Completes a previously built advert and reports the reply as event parameters tagged
 * POLA_ADVERT_RETRIEVED. doServerCall posts the advert reference and the stored user id as JSON,
 * together with credentials read from app preferences. parseAndPackage then turns the reply into a
 * map. A forbidden reply with a trader masquerade error yields NETWORK_FORBIDDEN with the dialog
 * text. Any other reply, including a forbidden one without that flag, is parsed as advert response
 * data.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.sell

import com.google.gson.Gson
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.GlobalResourceProvider
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.HttpStatusCodes
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonBuildYourAdvertResponseData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.parsePolaErrorResponse
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask
import java.io.IOException

class CompletePolaAdvertTask : HighPriorityNetworkTask {

    val provider: GlobalResourceProvider
    private val cwsClient: CwsClient
    val proxyMessenger:ProxyMessenger
    private val advertReference:String

    constructor(cwsClient:CwsClient, proxyMessenger: ProxyMessenger, provider: GlobalResourceProvider, advertReference:String) : super(SystemEvent.POLA_ADVERT_RETRIEVED, proxyMessenger) {
        this.cwsClient = cwsClient
        this.proxyMessenger = proxyMessenger
        this.provider = provider
        this.advertReference = advertReference
    }

    override fun doServerCall(): ZalbezoHttpResponse? {
        // Built as a plain map, so Gson writes exactly these two keys; the user id is read when
        // the call runs, not when the task is created.
        val objectData = mapOf(
                "advertReference" to advertReference,
                "userId" to provider.appPreferences.ursDatabaseId
        )
        val json = Gson().toJson(objectData)
        // UserCredentials is built from the same preferences, so the credentials and the userId
        // come from one stored login.
        return cwsClient.completePolaAdvert(UserCredentials(provider.appPreferences), json)
    }

    @Throws(IOException::class)
    override fun parseAndPackage(response: ZalbezoHttpResponse?): Map<EventKey, Any?> {
        //a 403 may carry a trader masquerade error whose dialog text is reported instead
        if (response != null && response.statusCode == HttpStatusCodes.FORBIDDEN) {
            // Example: a 403 whose error body has isTraderMasqueradeError false falls through to
            // the normal body parse below.
            val pkgErrorData = parsePolaErrorResponse(response)
            if (pkgErrorData != null) {
                if (pkgErrorData.isTraderMasqueradeError) {
                    return mapOf(EventKey.NETWORK_FORBIDDEN to pkgErrorData.dialogText)
                }
            }
        }
        // Read in the content of the response as a string
        val jsonData = if(response != null) Gson().fromJson(IOUtils.toString(response.inputStream, "UTF-8"), GsonBuildYourAdvertResponseData::class.java) else null
        // A null response gives NETWORK_RESULT mapped to null rather than an exception, so
        // listeners must handle a missing result.
        return mapOf(EventKey.NETWORK_RESULT to jsonData)
    }

}
