/*
 * Room queries for saved vehicles keyed by advertId, with an integer sync status per row, bulk
 * deletes and several fixed sort orders for listing.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import uk.co.zalbezo.androidconsumersearch.persistence.entities.SavedVehicleEntity

@Dao
interface SavedVehicleDao {
    /**
     * Without a conflict strategy a clashing row aborts the insert; returns the new row ID.
     */
    @Insert
    suspend fun insertSavedVehicle(vehicle: SavedVehicleEntity): Long

    /**
     * Rows with status 1 are left out here, yet getNumberOfVehiclesNeedingSync still counts them
     * because it counts any nonzero status.
     */
    @Query("SELECT * FROM saved_vehicle_table WHERE syncStatus != 1")
    suspend fun getSavedVehicles(): List<SavedVehicleEntity>

    @Query("SELECT * FROM saved_vehicle_table WHERE syncStatus = :syncState")
    suspend fun getSavedVehiclesForSyncState(syncState: Int): List<SavedVehicleEntity>

    @Query("SELECT COUNT(*) FROM saved_vehicle_table WHERE syncStatus != 0")
    suspend fun getNumberOfVehiclesNeedingSync(): Int

    /**
     * Changes only the row with the matching advertId; an unknown id updates nothing.
     */
    @Query("UPDATE saved_vehicle_table SET syncStatus = :syncState WHERE advertId = :advertId")
    suspend fun updateSyncState(advertId: String, syncState: Int)

    @Delete
    suspend fun deleteSavedVehicle(vehicle: SavedVehicleEntity)

    @Query("DELETE FROM saved_vehicle_table")
    suspend fun deleteAllSavedVehicles()

    @Query("SELECT * FROM saved_vehicle_table WHERE advertId = :advertId")
    suspend fun getSavedVehicleForAdvertId(advertId: String): SavedVehicleEntity?

    @Query("DELETE FROM saved_vehicle_table WHERE advertId = :advertId")
    suspend fun deleteSavedVehicleWithAdvertId(advertId: String)

    /**
     * Keeps only the rows whose advertId appears in the list; Room expands the list into the IN
     * clause.
     */
    @Query("DELETE FROM saved_vehicle_table WHERE advertId NOT IN (:advertIds)")
    suspend fun deleteAllExcept( advertIds: List<String> )

    /**
     * The largest dateAdded value comes first.
     */
    @Query ("SELECT * FROM saved_vehicle_table ORDER BY dateAdded DESC")
    suspend fun getMostRecent(): List<SavedVehicleEntity>

    @Query("SELECT * from saved_vehicle_table ORDER BY price ASC")
    suspend fun getByLowToHighPrice(): List<SavedVehicleEntity>

    @Query("SELECT * from saved_vehicle_table ORDER BY price DESC")
    suspend fun getByHighToLowPrice(): List<SavedVehicleEntity>

    @Query("SELECT * FROM saved_vehicle_table ORDER BY mileage ASC")
    suspend fun getByLowToHighMileage(): List<SavedVehicleEntity>

    /**
     * Sorts by make, breaking ties by model.
     */
    @Query("SELECT * from saved_vehicle_table ORDER BY make, model")
    suspend fun getByMakeAndModel(): List<SavedVehicleEntity>

    @Query("SELECT * from saved_vehicle_table ORDER BY bodyType")
    suspend fun getByBodyType(): List<SavedVehicleEntity>

    /**
     * Matches by primary key and overwrites every column with the entity's values.
     */
    @Update
    suspend fun updateSavedVehicle(savedVehicleEntity: SavedVehicleEntity)
}
