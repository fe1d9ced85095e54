/*
 * Pushes locally saved vehicle changes to CWS and then reloads the vehicle list from it. sync()
 * runs a save pass and then a delete pass; each pass picks vehicles from savedVehicleStore by
 * sync-state number and runs one cloud task per advert ID. Finally it fetches vehicles with the
 * same credentials and hands the stream to the delegate. Vehicles without an advertId are logged
 * and skipped. The fetch catches every Exception, but failures in the two push passes are not
 * caught here.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync

import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.runBlocking
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicleStore
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.parser.json.CWSErrorJsonParser
import uk.co.zalbezo.androidconsumersearch.service.parser.json.SavedVehicleJsonParser
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle.DeleteVehicleFromCloudTask
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle.SaveVehicleToCloudTask
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient

/**
 * Sync locally saved vehicles with CWS,
 * post locally saved vehicles to CWS
 * fetches saved vehicles from CWS
 */
open class SyncSavedVehiclesTask(
    appPreferences: AppPreferences,
    val cwsClient: CwsClient,
    private val savedVehicleJsonParser: SavedVehicleJsonParser,
    private val savedVehicleStore: SavedVehicleStore,
    val delegate: SyncGarageDelegate
) {

    /**
     * appPreferences is only a constructor parameter, so this one instance serves both push passes
     * and the fetch.
     */
    private val credentials = UserCredentials(appPreferences)

    /**
     * Both push passes finish before the fetch, so the delegate receives the list read after the
     * local saves and deletes.
     */
    fun sync() {
        saveVehiclesToCloud()
        deleteSavedVehicles()
        fetchVehiclesFromCloud()
    }

    private fun saveVehiclesToCloud() {
        runBlocking {
            // A null list from the store means nothing is saved. Each vehicle is handled in turn
            // while runBlocking holds the caller's thread.
            savedVehicleStore.getSavedVehiclesForSyncState(2)?.forEach { vehicleToSave ->
                saveVehicle(vehicleToSave)
            }
        }
    }

    private fun saveVehicle(vehicleToSave: SavedVehicle) {
        // Inside run, this is the non-null advertId that the cloud task is keyed on. A null
        // advertId takes the elvis branch and is only logged.
        vehicleToSave.advertId?.run {
            getSaveVehicleToCloudTask(credentials, this).run()
        } ?: LogFactory.e("${SyncSavedVehiclesTask::class.java.simpleName} cannot save a vehicle without an advert ID.")
    }

    private fun deleteSavedVehicles() {
        runBlocking {
            // Vehicles in sync state 1 are deleted one by one; a null list skips the pass.
            savedVehicleStore.getSavedVehiclesForSyncState(1)?.forEach { vehicleToDelete ->
               deleteVehicle(vehicleToDelete)
            }
        }
    }

    private fun deleteVehicle(vehicleToDelete: SavedVehicle) {
        // As with saving, the delete task needs the advert ID, and a vehicle without one is logged
        // and left alone.
        vehicleToDelete.advertId?.run {
            getDeleteVehicleFromCloudTask(credentials, this).run()
        } ?: LogFactory.e("${SyncSavedVehiclesTask::class.java.simpleName} cannot delete a vehicle without an advert ID.")
    }

    private fun fetchVehiclesFromCloud() {
        try {
            // The stream is passed to the delegate only when it is non-null, and use closes it
            // afterwards.
            cwsClient.getVehicles(credentials).inputStream?.use { vehiclesInputStream ->
                delegate.getSyncedVehicles(vehiclesInputStream, savedVehicleJsonParser)
            }
        } catch (cwsError: CwsErrorResponseException) {
            LogFactory.e("CWS error in FullSyncTask")
        } catch (networkError: NetworkCommunicationException) {
            LogFactory.e("Lost internet connection in FullSyncTask")
        } catch (uncaughtError: Exception) {
            // This catch-all comes after the two specific handlers, so no exception from the fetch
            // or the delegate escapes sync().
            LogFactory.e("Something went wrong in ${SyncSavedVehiclesTask::class.java.simpleName}", uncaughtError)
        }
    }

    /**
     * Each call builds a fresh CWSErrorJsonParser. The method is open so a subclass can supply
     * another delete task.
     */
    @VisibleForTesting
    open fun getDeleteVehicleFromCloudTask(
        credentials: UserCredentials,
        advertId: String,
    ) = DeleteVehicleFromCloudTask(advertId, cwsClient, CWSErrorJsonParser(), savedVehicleStore, credentials)

    /**
     * Mirrors the delete factory, with the same argument order and a new error parser per save
     * task.
     */
    @VisibleForTesting
    open fun getSaveVehicleToCloudTask(
        credentials: UserCredentials,
        advertId: String,
    ) = SaveVehicleToCloudTask(advertId, cwsClient, CWSErrorJsonParser(), savedVehicleStore, credentials)
}
