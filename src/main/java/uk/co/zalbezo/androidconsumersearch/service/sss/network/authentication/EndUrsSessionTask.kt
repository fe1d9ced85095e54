/*
 * Runs as a high-priority task, with no event or messenger given to the base task, that asks the
 * CWS client to end the URS session for the given credentials.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication

import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask

class EndUrsSessionTask(val cwsClient: CwsClient, val userCredentials: UserCredentials)
    : HighPriorityTask(null, null) {

    override fun run() {
        // An Exception from the call is only logged, not thrown further out of run.
        try {
            cwsClient.endUrsSession(userCredentials)
        } catch (e: Exception) {
            LogFactory.crashlyticsLog("End URS session", "Unable to delete Urs token : " + e.message)
        }
    }
}
