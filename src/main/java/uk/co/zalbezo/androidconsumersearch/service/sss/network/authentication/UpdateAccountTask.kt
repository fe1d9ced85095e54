package uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication

import com.google.gson.Gson

import java.util.LinkedHashMap

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.domain.user.json.SocialRegistrationData
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

/**
 * A network task that asynchronously attempts to update a users account details
 */
class UpdateAccountTask(
    proxyMessenger: ProxyMessenger, private val cwsClient: CwsClient,
    private val socialRegistrationData: SocialRegistrationData,
    private val userCredentials: UserCredentials
) : HighPriorityNetworkTask(SystemEvent.ACCOUNT_UPDATED, proxyMessenger) {

    /**
     * Implements the post http request using the social registration data and the credentials
     *
     * @return The http response from the server
     */
    override fun doServerCall(): ZalbezoHttpResponse {
        // The body is the social registration data serialised by a default Gson, so field names in
        // the JSON follow that class's fields.
        val postData = Gson().toJson(socialRegistrationData)
        // Credentials go as a separate argument rather than in the posted JSON.
        return cwsClient.updateAccount(postData, userCredentials)
    }

    /**
     * Ignores the http response and returns an empty map
     *
     * @param response The http response from the server
     * @return An empty map
     */
    override fun parseAndPackage(response: ZalbezoHttpResponse?): Map<EventKey, Any> = LinkedHashMap<EventKey, Any>()
}
