/*
 * Saves a vehicle to the local store as a medium-priority task. It looks up any stored copy by
 * advert id, updates it only when the version differs, and inserts the vehicle otherwise. Each
 * store call runs inside runBlocking, so run() blocks its thread until the suspend call finishes.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle

import kotlinx.coroutines.runBlocking
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicleStore
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.sss.network.MediumPriorityTask

class SaveVehicleToDatabaseTask(
    private val vehicle: SavedVehicle,
    private val fromCloud: Boolean,
    private val savedVehicleStore: SavedVehicleStore
) : MediumPriorityTask(null, null) {
    override fun run() {
        var storedVehicle: SavedVehicle? = null
        runBlocking {
            vehicle.advertId?.let {
                storedVehicle = savedVehicleStore.getSavedVehicleForAdvertId(it)
            }
        }
        if(storedVehicle != null) {
            // A matching version leaves the store untouched, so saving an unchanged vehicle again
            // does no write.
            if(storedVehicle?.version != vehicle.version) {
                LogFactory.d("Saving vehicle to database")
                runBlocking { savedVehicleStore.updateSavedVehicle(vehicle) }
            }
        } else {
            // Also reached when the vehicle has no advert id
            runBlocking { savedVehicleStore.insertSavedVehicle(vehicle, fromCloud) }
        }
    }
}
