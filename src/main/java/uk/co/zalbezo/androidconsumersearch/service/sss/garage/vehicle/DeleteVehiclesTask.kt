/*
 * Marks each given advert with sync state 1 in the saved-vehicle store, sends
 * REMOVE_ADVERT_COMPLETE carrying the id list under ADVERT_ID, then wakes threads waiting on this
 * task object.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle

import kotlinx.coroutines.runBlocking
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicleStore
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask

class DeleteVehiclesTask(
    private val savedVehicleStore: SavedVehicleStore,
    private val advertIds: List<String>,
    proxyMessenger: ProxyMessenger
) : HighPriorityTask(SystemEvent.REMOVE_ADVERT_COMPLETE, proxyMessenger) {

    @Synchronized
    override fun run() = runBlocking {
        advertIds.forEach { advertId: String ->
            savedVehicleStore.updateSyncState(
                advertId,
                1
            )
        }
        sendMessage(EventBus.createEventParam(EventKey.ADVERT_ID, advertIds))
        // Wake any threads waiting on this task
        (this@DeleteVehiclesTask as java.lang.Object).notifyAll()
        Unit
    }
}
