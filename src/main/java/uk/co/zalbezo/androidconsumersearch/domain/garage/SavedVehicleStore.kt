/*
 * Declares suspend operations for storing saved vehicles keyed by advertId, covering fetch,
 * insert, delete, update, sorted listing and sync-state tracking. Every member is a suspend
 * function, so callers must invoke it from a coroutine.
 */
package uk.co.zalbezo.androidconsumersearch.domain.garage

interface SavedVehicleStore {
    // Fetch
    suspend fun getSavedVehicleForAdvertId(advertId: String): SavedVehicle?

    suspend fun getSavedVehiclesForSyncState(syncState: Int): List<SavedVehicle>

    suspend fun getSavedVehicles(): List<SavedVehicle>

    // Insert
    suspend fun insertSavedVehicle(vehicle: SavedVehicle, fromCloud: Boolean = false)

    // Delete
    suspend fun deleteSavedVehicle(vehicle: SavedVehicle)

    suspend fun deleteSavedVehicleForAdvertId(advertId: String)

    suspend fun deleteAllExcept(advertIds: List<String>)

    // Update
    suspend fun updateSavedVehicle(savedVehicle: SavedVehicle)

    /**
     * syncState is a plain Int, and the interface itself fixes no set of valid values.
     */
    suspend fun updateSyncState(advertId: String, syncState: Int)

    // Util
    suspend fun getByMakeAndModel(): List<SavedVehicle>

    suspend fun getMostRecent(): List<SavedVehicle>

    suspend fun getByLowToHighPrice(): List<SavedVehicle>

    suspend fun getByHighToLowPrice(): List<SavedVehicle>

    suspend fun getByLowToHighMileage(): List<SavedVehicle>

    suspend fun getByBodyType(): List<SavedVehicle>

    suspend fun deleteAllSavedVehicles()

    suspend fun isFullySynced(): Boolean
}
