/*
 * Sends one request to a URL and ignores its content: run calls CwsClient.fireAndForget and logs
 * the URL on success, or logs an error on a NetworkCommunicationException.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.search

import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.LowPriorityTask

/**
 * The base task gets null where other tasks pass a SystemEvent.
 */
class FireAndForgetTask(private val cwsClient: CwsClient, private val url: String, proxyMessenger: ProxyMessenger) : LowPriorityTask(null, proxyMessenger) {
    override fun run() {
        try{
            cwsClient.fireAndForget(url)
            LogFactory.d("Fire and forget url fired : $url")
        }catch (e: NetworkCommunicationException){
            // Only this exception type is caught; any other exception thrown by the client
            // propagates out of run.
            LogFactory.e("Error while executing a fire and forget with url: $url")
        }
    }
}
