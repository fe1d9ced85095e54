/*
 * Marks the requested saved searches in the local store for deletion and then sends the requested
 * ids through the proxy messenger under REMOVE_SEARCH_COMPLETE. Because run is synchronized, it
 * holds this task's monitor, so the final notifyAll can wake waiting threads once the message has
 * gone.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.search

import kotlinx.coroutines.runBlocking

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchStore
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask

class DeleteSavedSearchTask(proxyMessenger: ProxyMessenger, private val searchIds: List<Int>, private val savedSearchStore: SavedSearchStore) : HighPriorityTask(SystemEvent.REMOVE_SEARCH_COMPLETE, proxyMessenger) {
    @Synchronized
    override fun run() {
        runBlocking {
            // Only searches in sync state 0 are checked. An id in any other state, or one not
            // found, is skipped, and a null result skips the loop.
            val savedSearchesForSyncState = savedSearchStore.getSavedSearchesForSyncState(0)
            savedSearchesForSyncState?.let { savedSearches ->
                // The requested searches wait for their deletion in the cloud; the others stay.
                for (savedSearch in savedSearches.filter { it.dbId in searchIds }) {
                    savedSearchStore.updateSyncState(savedSearch.dbId, 1)
                }
            }
        }
        // Every requested id is sent, even an id that was not updated.
        sendMessage(EventBus.createEventParam(EventKey.SAVED_SEARCH_ID, searchIds))
        (this as Object).notifyAll()
    }
}
