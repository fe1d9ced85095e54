/*
 * Loads one channel's saved searches from the store, blocking the calling thread. It then sends
 * them with that channel through the proxy messenger under SAVED_SEARCHES_RETRIEVED. The
 * synchronized run holds this task's monitor, so notifyAll at the end wakes threads waiting on it.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.search

import kotlinx.coroutines.runBlocking

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchStore
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask

class GetSavedSearchesTask(proxyMessenger: ProxyMessenger, private val savedSearchStore: SavedSearchStore, private val channel: Channel) : HighPriorityTask(SystemEvent.SAVED_SEARCHES_RETRIEVED, proxyMessenger) {
    @Synchronized
    override fun run() {
        val savedSearches = runBlocking { savedSearchStore.getSavedSearchesForChannel(channel) }

        // The channel is sent alongside the list, which pairs the results with the channel they
        // were loaded for.
        val data = mutableMapOf<EventKey, Any>(
                EventKey.SAVED_SEARCHES to savedSearches,
                EventKey.CHANNEL to channel
        )
        sendMessage(data)
        (this as Object).notifyAll()
    }
}
