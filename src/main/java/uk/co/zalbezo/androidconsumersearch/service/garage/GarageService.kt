/*
 * Keeps an in-memory set of saved-vehicle advert ids so that isAdvertSaved can answer without
 * querying the store. Whenever saved vehicles are retrieved or a sync completes, the set is
 * rebuilt from the whole SavedVehicleStore. Save and remove events then add or remove ids one
 * event at a time, and sign-out empties the set. Until one of these events arrives, every query
 * returns false.
 */
package uk.co.zalbezo.androidconsumersearch.service.garage

import java.util.HashSet
import kotlinx.coroutines.runBlocking
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicleStore
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener

class GarageService(private val savedVehicleStore: SavedVehicleStore) : SystemEventListener {

    /**
     * Changed only by onEvent and populateAdvertIds.
     */
    private val advertIds: HashSet<String> = hashSetOf()

    /**
     * A null id returns false, because populateAdvertIds drops null ids and a save casts the id to
     * a non-null String.
     */
    fun isAdvertSaved(advertId: String?): Boolean = advertIds.contains(advertId)

    private fun populateAdvertIds() {
        // Clearing first makes the set mirror the store exactly, and if the store returns null the
        // set is left empty.
        advertIds.clear()

        // runBlocking holds the calling thread until the suspend read finishes, so the set is
        // complete before onEvent returns.
        val savedVehicles = runBlocking { savedVehicleStore.getSavedVehicles() }
        savedVehicles?.let {
            advertIds.addAll(savedVehicles.mapNotNull { it.advertId })
        }
    }

    override fun getEventsToListenFor(): Collection<SystemEvent>? {
        return listOf(
            SystemEvent.SAVE_ADVERT_COMPLETE,
            SystemEvent.REMOVE_ADVERT_COMPLETE,
            SystemEvent.SYNC_COMPLETE,
            SystemEvent.SAVED_VEHICLES_RETRIEVED,
            SystemEvent.SIGN_OUT_COMPLETE
        )
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        when (event) {
            SystemEvent.SAVE_ADVERT_COMPLETE -> {
                eventParams?.let {
                    if (eventParams.containsKey(EventKey.ADVERT_ID)) {
                        advertIds.add(EventBus.getParameter(EventKey.ADVERT_ID, eventParams) as String)
                    }
                }
            }
            SystemEvent.REMOVE_ADVERT_COMPLETE -> {
                val param = EventBus.getParameter<Any>(EventKey.ADVERT_ID, eventParams)
                // A remove event carries a list of ids under ADVERT_ID, while a save event carries
                // a single String.
                advertIds.removeAll(param as List<String>)
            }
            SystemEvent.SIGN_OUT_COMPLETE -> {
                advertIds.clear()
            }
            SystemEvent.SAVED_VEHICLES_RETRIEVED, SystemEvent.SYNC_COMPLETE -> {
                populateAdvertIds()
            }
            else -> LogFactory.e("GarageService received unexpected event.")
        }

    }
}
