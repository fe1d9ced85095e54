/*
 * Fetches the user's saved searches from the remote client and publishes them, with the channel,
 * as a SAVED_SEARCHES_RETRIEVED message. run makes the request, and for the two caught request
 * exceptions it logs and leaves the response null. It then calls deliverSearches, which either
 * parses the response through the sync delegate or reads the delegate's local copy, and finally
 * wakes threads waiting on this task's monitor.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.search

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.SavedSearchJsonParser
import uk.co.zalbezo.androidconsumersearch.service.sss.TaskKey
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync.SyncGarageDelegate
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask

class GetSyncedSearchesTask(proxyMessenger: ProxyMessenger, private val cwsClient: CwsClient,
                            private val parser: SavedSearchJsonParser,
                            private val syncGarageDelegate: SyncGarageDelegate,
                            private val credentials: UserCredentials,
                            private val channel: Channel)
    : HighPriorityTask(SystemEvent.SAVED_SEARCHES_RETRIEVED, proxyMessenger) {

    override fun getTaskKey(): TaskKey? = TaskKey.SYNC_SEARCHES

    @Synchronized
    override fun run() {
        // Starts as null so a failed request still reaches deliverSearches. Any exception other
        // than the two caught below leaves run without delivering or notifying.
        var response: ZalbezoHttpResponse? = null
        try {
            response = cwsClient.getSearches(credentials)
        } catch (error: CwsErrorResponseException) {
            LogFactory.e(error.message)
        } catch (ncex: NetworkCommunicationException) {
            LogFactory.e(ncex.message)
        }
        // The message is sent before notifyAll, so a waiting thread resumes only after delivery.
        // @Synchronized on run holds the monitor, which notifyAll requires.
        deliverSearches(response)
        (this as Object).notifyAll()
    }

    fun deliverSearches(response: ZalbezoHttpResponse?) {

        // If we get a null response, we'll check if there's a local copy we can deliver.
        val searches = when (response) {
            null -> syncGarageDelegate.getLocalSearches(channel)
            else -> syncGarageDelegate.getSyncedSearches(response.inputStream, parser, channel)
        }

        sendMessage(
            hashMapOf(
                EventKey.SAVED_SEARCHES to searches,
                EventKey.CHANNEL to channel
            )
        )
    }
}
