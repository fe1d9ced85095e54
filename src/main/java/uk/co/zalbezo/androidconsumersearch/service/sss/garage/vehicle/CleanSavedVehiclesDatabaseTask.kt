/*
 * Reconciles the saved-vehicle store with a supplied vehicle list, blocking the task thread until
 * done: the store keeps only the listed adverts, or is cleared entirely when the list is null or
 * empty.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle

import kotlinx.coroutines.runBlocking
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicleStore
import uk.co.zalbezo.androidconsumersearch.service.sss.network.MediumPriorityTask

class CleanSavedVehiclesDatabaseTask(
    private val vehicles: List<SavedVehicle>?,
    private val savedVehicleStore: SavedVehicleStore
) : MediumPriorityTask(null, null) {
    override fun run() = runBlocking {
        if (!vehicles.isNullOrEmpty()) {
            // Vehicles with a null advertId are dropped, so a list holding only such vehicles
            // yields an empty keep list rather than taking the clear-all branch.
            val advertIds = vehicles.mapNotNull { vehicle: SavedVehicle ->
                vehicle.advertId
            }
            savedVehicleStore.deleteAllExcept(advertIds)
        } else {
            savedVehicleStore.deleteAllSavedVehicles()
        }
    }
}
