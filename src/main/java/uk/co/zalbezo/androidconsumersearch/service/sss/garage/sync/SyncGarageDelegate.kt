/*
 * Merges saved searches and saved vehicles from a cloud response into the local stores. Each of
 * the two public entry points reads the stream as UTF-8 and parses it; if parsing succeeds, it
 * writes each item through its own database task and then returns what the store holds. Searches
 * clear records with sync state 0 before saving, and vehicles are saved and then cleaned against
 * the cloud list. Store calls are wrapped in runBlocking, so every method blocks its caller until
 * the store work finishes.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync

import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.runBlocking
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsSessionExpiredException
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchStore
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicleStore
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.parser.json.SavedSearchJsonParser
import uk.co.zalbezo.androidconsumersearch.service.parser.json.SavedVehicleJsonParser
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.search.SaveSearchToDatabaseTask
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle.CleanSavedVehiclesDatabaseTask
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle.SaveVehicleToDatabaseTask

open class SyncGarageDelegate(
    private val proxyMessenger: ProxyMessenger,
    private val savedVehicleStore: SavedVehicleStore,
    private val savedSearchStore: SavedSearchStore
) {


    /**
     * Runs the clean task on the caller's thread; a null list is handed to the task unchanged.
     */
    fun cleanSavedVehicles(cloudVehicles: List<SavedVehicle>?) {
        createCleanSavedVehiclesTask(cloudVehicles).run()
    }

    fun createCleanSavedVehiclesTask(cloudVehicles: List<SavedVehicle>?): CleanSavedVehiclesDatabaseTask {
        return CleanSavedVehiclesDatabaseTask(cloudVehicles, savedVehicleStore)
    }

    fun syncCloudSearchesWithDatabase(cloudSearches: List<SavedSearch>, channel: Channel): List<SavedSearch> {

        // Deleting before the cloud searches are saved means the saves run against a store that
        // has no sync-state-0 records left.
        runBlocking {
            savedSearchStore.deleteSavedSearchesForSyncState(0)
        }

        cloudSearches.forEach { search ->
            val saveSearchToDatabaseTask = getSaveSearchToDatabaseTask(search)
            saveSearchToDatabaseTask.run()
        }

        // The result comes from reading the store again, not from cloudSearches, so it covers only
        // the given channel.
        return getLocalSearches(channel)

    }

    fun saveVehiclesToDatabase(vehicles: List<SavedVehicle>) {
        vehicles.forEach { vehicle ->
            val saveVehicleToDatabaseTask = getSaveVehicleToDatabaseTask(vehicle)
            saveVehicleToDatabaseTask.run()
        }
    }

    fun getLocalSearches(channel: Channel): List<SavedSearch> {
        val list = arrayListOf<SavedSearch>()

        runBlocking {
            // A null result from the store leaves the returned list empty.
            savedSearchStore.getSavedSearchesForChannel(channel)?.forEach {
                list.add(it)
            }
        }

        return list

    }



    fun getLocalVehicles(): List<SavedVehicle>? {
        return runBlocking {
            savedVehicleStore.getSavedVehicles()
        }
    }

    /**
     * Open so that a subclass can supply a different task for each saved item.
     */
    open fun getSaveSearchToDatabaseTask(savedSearch: SavedSearch): SaveSearchToDatabaseTask {
        return SaveSearchToDatabaseTask(proxyMessenger, savedSearch, savedSearchStore, true)
    }

    open fun getSaveVehicleToDatabaseTask(savedVehicle: SavedVehicle): SaveVehicleToDatabaseTask {
        return SaveVehicleToDatabaseTask(savedVehicle, true, savedVehicleStore)
    }

    fun getSyncedSearches(inputStream: InputStream, parser: SavedSearchJsonParser, channel: Channel): List<SavedSearch>? {
        var list: List<SavedSearch>? = null
        try {
            // use closes the stream even when reading or parsing throws.
            inputStream.use { inputStream ->
                val cloudSearches = IOUtils.toString(inputStream, "UTF-8")
                list = parser.parse(cloudSearches)
            }
        } catch (e: IOException) {
            LogFactory.e("GetSavedSearchesTask parseAndPackage: " + e.message)
        } catch (ex: CwsSessionExpiredException) {
            // Only these two exception types are caught; any other exception from the parser
            // propagates to the caller.
            LogFactory.e("GetSavedSearchesTask parseAndPackage: " + ex.message)
        }

        // The !! is needed because list is a var assigned inside a lambda, so the compiler cannot
        // smart-cast it. If parsing failed, the store is left untouched and only the local
        // searches are returned.
        return if (list != null) {
            syncCloudSearchesWithDatabase(list!!, channel)
        } else {
            getLocalSearches(channel)
        }
    }

    fun getSyncedVehicles(inputStream: InputStream, parser: SavedVehicleJsonParser): List<SavedVehicle>? {

        var vehicles: List<SavedVehicle>? = null

        try {
            inputStream.use { inputStream ->
                val listOfVehicles =
                    IOUtils.toString(inputStream, "UTF-8")!!

                vehicles = parser.parse(listOfVehicles)
            }
        } catch (ex: IOException) {
            LogFactory.e("GetGarageVehiclesTask parseAndPackage: " + ex.message)
        } catch (e: CwsSessionExpiredException) {
            LogFactory.e("GetGarageVehiclesTask parseAndPackage: " + e.message)
        }

        // Vehicles are saved only when parsing succeeded.
        vehicles?.let { saveVehiclesToDatabase(it) }
        // Runs even when parsing failed, in which case the clean task receives null.
        cleanSavedVehicles(vehicles)

        runBlocking {
            // The parsed list is replaced by what the store now holds, so callers get the store's
            // view after the save and clean steps.
            vehicles = savedVehicleStore.getSavedVehicles()
        }

        return vehicles

    }


}
