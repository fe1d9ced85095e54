/*
 * Fetches the saved vehicles from the store on the calling thread and sends them as a
 * SAVED_VEHICLES_RETRIEVED message under GARAGE_VEHICLES. Threads waiting on this task's monitor
 * are woken only after a non-null result is sent.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle

import kotlinx.coroutines.runBlocking
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicleStore
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask

class GetSavedVehiclesTask(private val savedVehicleStore: SavedVehicleStore, proxyMessenger: ProxyMessenger) :
    HighPriorityTask(SystemEvent.SAVED_VEHICLES_RETRIEVED, proxyMessenger) {

    @Synchronized
    override fun run() {
        val savedVehicles = runBlocking { savedVehicleStore.getSavedVehicles() }
        // When the store returns null, no message is sent and no waiting thread is woken.
        savedVehicles?.let {
            sendMessage(EventBus.createEventParam(EventKey.GARAGE_VEHICLES, it))
            (this as java.lang.Object).notifyAll()
        }
    }
}
