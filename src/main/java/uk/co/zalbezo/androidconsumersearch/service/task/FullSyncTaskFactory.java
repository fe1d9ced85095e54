/*
 * Declares how to obtain the task that syncs saved searches and the task that syncs saved
 * vehicles; implementations decide how each is built.
 */
package uk.co.zalbezo.androidconsumersearch.service.task;

import uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync.SyncSavedSearchesTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync.SyncSavedVehiclesTask;

public interface FullSyncTaskFactory {
    SyncSavedSearchesTask getSavedSearchSyncTask();

    SyncSavedVehiclesTask getVehicleSyncTask();
}
