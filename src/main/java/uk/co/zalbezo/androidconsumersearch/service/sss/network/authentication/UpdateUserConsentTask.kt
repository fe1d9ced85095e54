/*
 * Sends the user's consent choices to the server as a high-priority network task tied to
 * SystemEvent.UPDATE_USER_CONSENT_COMPLETE and an optional proxy messenger.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.UserConsent
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

class UpdateUserConsentTask(
        private val cwsClient: CwsClient,
        private val userConsent: UserConsent,
        private val userCredentials: UserCredentials,
        proxyMessenger: ProxyMessenger?
) : HighPriorityNetworkTask(SystemEvent.UPDATE_USER_CONSENT_COMPLETE, proxyMessenger) {

    /**
     * Passes the credentials and consent to the CWS client and returns its response unchanged,
     * which may be null.
     */
    override fun doServerCall(): ZalbezoHttpResponse? {
        return cwsClient.updateUserConsent(userCredentials, userConsent)
    }

    /**
     * Does not read the response. It returns a new empty LinkedHashMap even when the response is
     * null, so nothing from the server is packaged.
     */
    override fun parseAndPackage(response: ZalbezoHttpResponse?): Map<EventKey, Any?>? {
        return LinkedHashMap()
    }
}
