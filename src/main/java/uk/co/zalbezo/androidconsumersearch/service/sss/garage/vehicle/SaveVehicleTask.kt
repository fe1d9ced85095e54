/*
 * Fetches a vehicle for an advert and, if one comes back, saves it locally with a
 * SaveVehicleToDatabaseTask. It then sends a SAVE_ADVERT_COMPLETE message holding either the
 * advert id or a network error. The store is passed to the database task, and waiters on this
 * task's monitor are woken at the end.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle

import uk.co.zalbezo.androidconsumersearch.GlobalResourceProvider
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicleStore
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

open class SaveVehicleTask(
    val advertId: String,
    val channel: Channel?,
    val provider: GlobalResourceProvider,
    proxyMessenger: ProxyMessenger,
    val delegate: SaveVehicleDelegate,
    private val savedVehicleStore: SavedVehicleStore
) : HighPriorityTask(SystemEvent.SAVE_ADVERT_COMPLETE, proxyMessenger) {

    @Synchronized
    override fun run() {

        val searchUrl = resolveSearchTarget(channel)
        // A null result here is taken as a network failure.
        val vehicle = delegate.getGarageVehicleFromAdvertId(advertId, searchUrl, provider.cwsClient, null)

        val event = HashMap<EventKey, Any>()
        if (vehicle != null) {
            // The database task runs on this thread and finishes before the success message is
            // sent.
            getSaveVehicleToDatabaseTask(vehicle, false, savedVehicleStore).run()
            event[EventKey.ADVERT_ID] = advertId
        } else {
            event[EventKey.NETWORK_ERROR] = SAVE_VEHICLE_TASK_ERROR_RESPONSE
        }

        // The message and the notify happen on both paths.
        sendMessage(event)
        (this as java.lang.Object).notifyAll()
    }

    /**
     * Uses the channel's route target, then the SEARCH_CARS target, then "" if both are null.
     */
    fun resolveSearchTarget(channel: Channel?): String {
        val searchRouteForChannel = NavigationRoute.getSearchRouteForChannel(channel)
        return searchRouteForChannel.searchTarget ?: return NavigationRoute.SEARCH_CARS.searchTarget ?: ""
    }

    /**
     * Being open lets a subclass supply the task that run executes; run passes fromCloud as false.
     */
    open fun getSaveVehicleToDatabaseTask(
        savedVehicle: SavedVehicle,
        fromCloud: Boolean,
        savedVehicleStore: SavedVehicleStore
    ): SaveVehicleToDatabaseTask = SaveVehicleToDatabaseTask(savedVehicle, false, savedVehicleStore)
}
