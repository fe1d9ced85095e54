/*
 * Builds the two full-sync tasks, one for saved searches and one for saved vehicles, from the
 * collaborators given to the constructor. Both tasks get the same preferences, client and sync
 * delegate. Each gets its own store and a newly created JSON parser.
 */
package uk.co.zalbezo.androidconsumersearch.service.task

import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchStore
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicleStore
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.parser.json.SavedSearchJsonParser
import uk.co.zalbezo.androidconsumersearch.service.parser.json.SavedVehicleJsonParser
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync.SyncGarageDelegate
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync.SyncSavedSearchesTask
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync.SyncSavedVehiclesTask
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient

class LiveFullSyncTaskFactory(
    private val cwsClient: CwsClient,
    private val savedVehicleStore: SavedVehicleStore,
    private val savedSearchStore: SavedSearchStore,
    private val appPreferences: AppPreferences,
    private val syncGarageDelegate: SyncGarageDelegate,
) : FullSyncTaskFactory {
    /**
     * Each call builds a new task, so no two calls share a task instance. Only the parser is
     * created here; every other argument is an injected object.
     */
    override fun getSavedSearchSyncTask(): SyncSavedSearchesTask {
        val savedSearchSyncTask =
            SyncSavedSearchesTask(
                appPreferences,
                cwsClient,
                SavedSearchJsonParser(),
                savedSearchStore,
                syncGarageDelegate,
            )
        return savedSearchSyncTask
    }

    /**
     * Same wiring as the saved-search task, but with the vehicle parser and the vehicle store.
     */
    override fun getVehicleSyncTask(): SyncSavedVehiclesTask {
        val savedRacsSyncTask =
            SyncSavedVehiclesTask(
                appPreferences,
                cwsClient,
                SavedVehicleJsonParser(),
                savedVehicleStore,
                syncGarageDelegate,
            )

        return savedRacsSyncTask
    }
}
