/*
 * A callback that hands a DetailedVehicle to the code that saves it.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json

interface SaveVehicleCallback {
    fun save(vehicle: DetailedVehicle)
}
