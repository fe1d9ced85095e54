/*
 * Implements the garage's saved-vehicle store on top of a DAO by converting between domain
 * SavedVehicle objects and SavedVehicleEntity rows. Domain-to-row conversion goes through
 * toEntity, and every read converts rows back with convertToSavedVehicle. Each write also sets a
 * sync status: local inserts store 2, while inserts from the cloud and every update store 0. The
 * sync-state queries and isFullySynced read this status back.
 */
package uk.co.zalbezo.androidconsumersearch.persistence

import kotlinx.coroutines.runBlocking
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicleStore
import uk.co.zalbezo.androidconsumersearch.persistence.dao.SavedVehicleDao
import uk.co.zalbezo.androidconsumersearch.persistence.entities.SavedVehicleEntity
import uk.co.zalbezo.androidconsumersearch.persistence.entities.convertToSavedVehicle

class LiveSavedVehicleStore(
    private val savedVehicleDao: SavedVehicleDao
) : SavedVehicleStore {

    /**
     * Builds a new row with id 0 from the vehicle's fields, narrowing price and mileage with
     * toInt. fromCloud picks the sync status, so true gives 0 and the default false gives 2.
     */
    private fun SavedVehicle.toEntity(fromCloud: Boolean = false) = SavedVehicleEntity(
        id = 0,
        dateAdded = dateAdded,
        price = price?.toInt(),
        bodyType = bodyType,
        make = make,
        model = model,
        mileage = mileage?.toInt(),
        channel = channel,
        advertId = advertId,
        expired = expired,
        dealerId = dealerId,
        title = title,
        town = town,
        derivativeId = derivativeId,
        formattedPrice = formattedPrice,
        imageUrl = imageUrl,
        fpaJson = fpaJson,
        version = version,
        syncStatus = if (fromCloud) 0 else 2
    )

    override suspend fun deleteAllExcept(advertIds: List<String>) {
        savedVehicleDao.deleteAllExcept(advertIds)
    }

    override suspend fun deleteAllSavedVehicles() {
        savedVehicleDao.deleteAllSavedVehicles()
    }

    override suspend fun deleteSavedVehicle(vehicle: SavedVehicle) {
        // A vehicle with an advertId is deleted by that id. Only when advertId is null does it
        // fall back to deleting by an entity built with toEntity, which carries id 0.
        vehicle.advertId?.let { savedVehicleDao.deleteSavedVehicleWithAdvertId(it) } ?: savedVehicleDao.deleteSavedVehicle(vehicle.toEntity())
    }

    override suspend fun deleteSavedVehicleForAdvertId(advertId: String) {
        savedVehicleDao.deleteSavedVehicleWithAdvertId(advertId)
    }

    /**
     * Each sorted getter returns the rows in the order the matching DAO query gives and converts
     * each one to a SavedVehicle, so an empty table yields an empty list.
     */
    override suspend fun getByBodyType() =
        savedVehicleDao.getByBodyType().map { it.convertToSavedVehicle() }

    override suspend fun getByHighToLowPrice() =
        savedVehicleDao.getByHighToLowPrice().map { it.convertToSavedVehicle() }

    override suspend fun getByLowToHighMileage() =
        savedVehicleDao.getByLowToHighMileage().map { it.convertToSavedVehicle() }

    override suspend fun getByLowToHighPrice() =
        savedVehicleDao.getByLowToHighPrice().map { it.convertToSavedVehicle() }

    override suspend fun getByMakeAndModel() =
        savedVehicleDao.getByMakeAndModel().map { it.convertToSavedVehicle() }

    override suspend fun getMostRecent() =
        savedVehicleDao.getMostRecent().map { it.convertToSavedVehicle() }

    override suspend fun getSavedVehicleForAdvertId(advertId: String): SavedVehicle? {
        // A missing advert returns null here. Otherwise the row is fetched a second time and
        // converted.
        if (savedVehicleDao.getSavedVehicleForAdvertId(advertId) == null) {
            return null
        }
        return savedVehicleDao.getSavedVehicleForAdvertId(advertId)?.convertToSavedVehicle()
    }

    override suspend fun getSavedVehicles() =
        savedVehicleDao.getSavedVehicles().map { it.convertToSavedVehicle() }

    override suspend fun getSavedVehiclesForSyncState(syncState: Int) =
        savedVehicleDao.getSavedVehiclesForSyncState(syncState).map { it.convertToSavedVehicle() }

    /**
     * With fromCloud true the row is stored with sync status 0, and with false it is stored with
     * status 2.
     */
    override suspend fun insertSavedVehicle(vehicle: SavedVehicle, fromCloud: Boolean) {
        savedVehicleDao.insertSavedVehicle(vehicle.toEntity(fromCloud))
    }

    /**
     * The result is true only when the DAO reports a count of exactly 0. A count of 3 gives false,
     * and a null count also gives false through the elvis operator.
     */
    override suspend fun isFullySynced() =
        runBlocking { savedVehicleDao.getNumberOfVehiclesNeedingSync() }?.let { count: Int ->
            count == 0
        } ?: false

    /**
     * Nothing happens when advertId is null or no stored row has that id. Otherwise the fields are
     * copied onto the stored entity, which keeps its own id, so the DAO update targets the
     * existing row.
     */
    override suspend fun updateSavedVehicle(savedVehicle: SavedVehicle) {
        savedVehicle.advertId?.let { advertId ->
            savedVehicleDao.getSavedVehicleForAdvertId(advertId)?.apply {
                this.dateAdded = savedVehicle.dateAdded
                this.price = savedVehicle.price?.toInt()
                this.bodyType = savedVehicle.bodyType
                this.make = savedVehicle.make
                this.model = savedVehicle.model
                this.mileage = savedVehicle.mileage?.toInt()
                this.channel = savedVehicle.channel
                this.advertId = savedVehicle.advertId
                this.expired = savedVehicle.expired
                this.dealerId = savedVehicle.dealerId
                this.title = savedVehicle.title
                this.derivativeId = savedVehicle.derivativeId
                this.formattedPrice = savedVehicle.formattedPrice
                this.imageUrl = savedVehicle.imageUrl
                this.fpaJson = savedVehicle.fpaJson
                this.version = savedVehicle.version
                // An updated row is always marked with sync status 0, whatever status it had
                // before.
                this.syncStatus = 0
            }?.run {
                savedVehicleDao.updateSavedVehicle(this)
            }
        }
    }

    override suspend fun updateSyncState(advertId: String, syncState: Int) {
        savedVehicleDao.updateSyncState(advertId, syncState)
    }
}
