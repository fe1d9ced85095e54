/*
 * Contract for an application-wide object factory. Its read-only properties expose the stores, the
 * location provider, the event bus and the task manager. Its create methods supply services, task
 * factories, sync helpers and a thread pool executor.
 */
package uk.co.zalbezo.androidconsumersearch

import java.util.concurrent.ThreadPoolExecutor
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchStore
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicleStore
import uk.co.zalbezo.androidconsumersearch.persistence.RecentAdvertStore
import uk.co.zalbezo.androidconsumersearch.persistence.RecentSearchStore
import uk.co.zalbezo.androidconsumersearch.service.BackButtonManager
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.garage.GarageService
import uk.co.zalbezo.androidconsumersearch.service.location.LocationProvider
import uk.co.zalbezo.androidconsumersearch.service.sss.TaskManager
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.SyncTaskFactory
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync.SyncGarageDelegate
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync.SyncRunner
import uk.co.zalbezo.androidconsumersearch.service.sss.network.AsyncTaskFactory
import uk.co.zalbezo.androidconsumersearch.service.task.FullSyncTaskFactory
import uk.co.zalbezo.androidconsumersearch.service.tracking.EventTrackingService

interface ApplicationObjectFactory {

    fun onCreate()

    /**
     * Reports connectivity as a plain Boolean; the contract offers no way to observe changes, so
     * callers query it each time.
     */
    fun isDeviceOnline(): Boolean
    /**
     * Declared as vals, so callers cannot replace these objects through this interface.
     */
    val taskManager: TaskManager
    val savedSearchStore: SavedSearchStore
    val recentAdvertStore: RecentAdvertStore
    val recentSearchStore: RecentSearchStore
    val savedVehicleStore: SavedVehicleStore
    val locationProvider: LocationProvider
    val eventBus: EventBus

    /**
     * Each create method is a function rather than a property, so the contract allows a new
     * instance per call; whether one is returned is up to the implementation.
     */
    fun createSyncTaskFactory(): SyncTaskFactory
    fun createGarageService(): GarageService
    fun createBackButtonManager(): BackButtonManager
    fun createEventTrackingService(): EventTrackingService
    fun createGarageDelegate(): SyncGarageDelegate
    fun createNetworkTaskFactory(): AsyncTaskFactory
    fun createProxyMessenger(): ProxyMessenger
    fun createFullSyncTaskFactory(): FullSyncTaskFactory
    fun createSyncRunner(): SyncRunner
    /**
     * Returns a standard java.util.concurrent ThreadPoolExecutor sized by poolSize; no other
     * settings are part of the contract.
     */
    fun createPriorityThreadPoolExecutor(poolSize: Int): ThreadPoolExecutor
}
