/*
 * Completes the advert identified by advertReference. doServerCall posts a small JSON body
 * together with UserCredentials, and parseAndPackage turns the reply into a one-entry event map.
 * Both methods override hooks of HighPriorityNetworkTask, which gets the same
 * POLA_ADVERT_RETRIEVED event as the other sell tasks; this class has no run override of its own.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.sell

import com.google.gson.Gson
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.GlobalResourceProvider
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonBuildYourAdvertResponseData
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

class CompleteAdvertTask(
    private val cwsClient: CwsClient,
    val proxyMessenger: ProxyMessenger,
    val provider: GlobalResourceProvider,
    private val advertReference: String
) : HighPriorityNetworkTask(SystemEvent.POLA_ADVERT_RETRIEVED, proxyMessenger) {

    override fun doServerCall(): ZalbezoHttpResponse {
        // Gson writes this map as a JSON object with exactly these two keys, for example
        // {"advertReference": ..., "userId": ...}. The user id is read from preferences each time
        // the call is made.
        val requestBody = mapOf(
            "advertReference" to advertReference,
            "userId" to provider.appPreferences.getURSDatabaseId()
        )

        val json: String = Gson().toJson(requestBody)
        // The credentials are built from the same AppPreferences that supplied the user id in the
        // body.
        return cwsClient.completePolaAdvert(
            UserCredentials(provider.appPreferences),
            json
        )
    }

    /**
     * The body is read as UTF-8 and deserialised into GsonBuildYourAdvertResponseData, as in the
     * other sell tasks, but only NETWORK_RESULT is returned.
     */
    override fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, Any> {
        val result: GsonBuildYourAdvertResponseData =
            Gson().fromJson<GsonBuildYourAdvertResponseData>(
                IOUtils.toString(response.inputStream, "UTF-8"),
                GsonBuildYourAdvertResponseData::class.java
            )

        return mapOf(
            EventKey.NETWORK_RESULT to result
        )

    }
}
