/*
 * Wipes every saved vehicle and saved search from local storage, then reports
 * SYNC_CLEANUP_COMPLETE through the proxy messenger; runBlocking makes both deletions finish on
 * the task thread before the message goes out.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle

import kotlinx.coroutines.runBlocking
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchStore
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicleStore
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask

class CleanupGarageTask(
    private val savedVehicleStore: SavedVehicleStore,
    private val savedSearchStore: SavedSearchStore,
    proxyMessenger: ProxyMessenger
) : HighPriorityTask(SystemEvent.SYNC_CLEANUP_COMPLETE, proxyMessenger) {
    override fun run() = runBlocking {
        savedVehicleStore.deleteAllSavedVehicles()
        savedSearchStore.deleteAllSavedSearches()
        // Sent only after both deletions return, with no event parameter attached.
        sendMessage(null)
    }
}
