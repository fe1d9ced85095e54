/*
 * Queues garage sync work and hands it to a priority thread pool, while tracking one whole-garage
 * sync at a time with retries. Public request methods add tasks to pendingTasks under this
 * object's lock and call notifyAll. The run loop, on its own thread, drains the queue through
 * submitTask and waits when the queue is empty. Garage syncs start in runSync; their end arrives
 * as FINISH_GARAGE_SYNC, which either retries or queues a follow-up task and calls finishSync.
 * Every synchronized method shares the monitor that the run loop waits on.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync

import java.util.HashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Future
import kotlinx.coroutines.runBlocking
import uk.co.zalbezo.androidconsumersearch.ApplicationObjectFactory
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchStore
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicleStore
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.service.sss.TaskKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.PriorityTask

class SyncRunner(
    applicationObjectFactory: ApplicationObjectFactory,
    private val savedVehicleStore: SavedVehicleStore,
    private val savedSearchStore: SavedSearchStore
) : Runnable, SystemEventListener {
    companion object {
        /**
         * Caps garage sync tries per cycle: runSync sets syncAttempts to 1, 2 and then 3, and at 3
         * onGarageSyncFinished stops retrying even if the stores are not fully synced.
         */
        private const val MAX_SYNC_ATTEMPTS = 3
        private const val NUMBER_ALLOWED_EXECUTION_THREADS = 3
    }

    private val proxyMessenger = applicationObjectFactory.createProxyMessenger()
    /**
     * Filled by request methods and emptied by the run loop on another thread, hence the
     * concurrent queue.
     */
    private val pendingTasks = ConcurrentLinkedQueue<PriorityTask>()
    /**
     * Keeps the latest future for each task key so a newer task with the same key can cancel an
     * older one. It is read and written in submitTask under this object's lock.
     */
    private val taskFutures =
        HashMap<TaskKey, Future<*>>()
    private val priorityExecutor =
        applicationObjectFactory.createPriorityThreadPoolExecutor(
            NUMBER_ALLOWED_EXECUTION_THREADS
        )
    private val syncTaskFactory = applicationObjectFactory.createSyncTaskFactory()

    /**
     * True from runSync until the garage sync finishes or is cancelled. While it is true, the
     * fetch and cleanup request methods drop their task rather than queue it.
     */
    private var running = false
    private var syncAttempts = 0

    fun dismissSyncingNotification() {
        proxyMessenger.sendMessage(SystemEvent.DISMISS_SYNCING_NOTIFICATION)
    }

    /**
     * Ends a sync cycle by resetting the retry count. notifyAll also wakes the run loop if it is
     * waiting.
     */
    @Synchronized
    fun finishSync() {
        dismissSyncingNotification()
        syncAttempts = 0
        proxyMessenger.sendMessage(SystemEvent.SYNC_COMPLETE)
        (this as Object).notifyAll()
    }

    /**
     * Decides whether to retry the garage sync or close the cycle, based on whether both stores
     * report a full sync and on the attempts used so far.
     */
    @Synchronized
    fun onGarageSyncFinished(eventParams: Map<EventKey, Any>?) {
        // When parameters are present, FROM_SIGN_IN must map to a Boolean or the cast fails; with
        // no parameters the value is false.
        val fromSignIn: Boolean = if (eventParams != null) {
            EventBus.getParameter(EventKey.FROM_SIGN_IN, eventParams) as Boolean
        } else false

        // Cleared before the retry check so that runSync's !running guard lets a retry start.
        running = false

        // runBlocking makes the calling thread wait for both store checks while it still holds
        // this object's lock.
        runBlocking {
            if (!(savedVehicleStore.isFullySynced() && savedSearchStore.isFullySynced()) &&
                syncAttempts < MAX_SYNC_ATTEMPTS
            ) {
                runSync(fromSignIn)
            } else {
                // A sync not started from sign-in is followed by the car list task; one from
                // sign-in is followed by the notification preferences task.
                if (!fromSignIn) {
                    submitTask(syncTaskFactory.getMyCarListTask(proxyMessenger))
                } else {
                    submitTask(syncTaskFactory.getNotificationsUserPreferencesTask(proxyMessenger))
                }
                // finishSync resets syncAttempts to 0 only once no retry is started.
                finishSync()
            }
        }
    }

    /**
     * Cancels the tracked futures and replaces everything queued with a single cleanup task. When
     * SYNC_CLEANUP_COMPLETE arrives, onEvent calls finishSync.
     */
    @Synchronized
    fun cancelSyncAndClear() {
        running = false
        stopSyncRunner()
        pendingTasks.clear()
        pendingTasks.add(syncTaskFactory.getCleanupTask())
        (this as Object).notifyAll()
    }

    @Synchronized
    fun cleanupRecentAdverts() {
        if (!running) {
            pendingTasks.add(syncTaskFactory.getCleanupRecentAdvertsTask())
            (this as Object).notifyAll()
        }
    }

    @Synchronized
    fun cleanupRecentSearches() {
        if (!running) {
            pendingTasks.add(syncTaskFactory.getCleanupRecentSearchesTask())
            (this as Object).notifyAll()
        }
    }

    fun showSyncingNotification() {
        proxyMessenger.sendMessage(SystemEvent.SHOW_SYNCING_NOTIFICATION)
    }

    /**
     * Tasks with a null key are still run but are not recorded, so cancellation by key or by
     * stopSyncRunner cannot reach them.
     */
    @Synchronized
    fun submitTask(task: PriorityTask) {
        if (taskFutures.containsKey(task.getTaskKey())) {
            val cancelfuture = taskFutures[task.getTaskKey()]
            // cancel(true) may interrupt the earlier task with this key if it is already running.
            cancelfuture?.cancel(true)
        }

        val future = priorityExecutor.submit(task)
        val taskKey = task.getTaskKey()
        if (taskKey != null) {
            taskFutures[taskKey] = future
        }
    }

    override fun allowMultipleListeners(): Boolean {
        return super.allowMultipleListeners()
    }

    /**
     * onEvent dispatches these two events; any other event is only logged.
     */
    override fun getEventsToListenFor(): Collection<SystemEvent>? {
        return listOf(SystemEvent.FINISH_GARAGE_SYNC, SystemEvent.SYNC_CLEANUP_COMPLETE)
    }

    @Synchronized
    fun getSavedAdverts() {
        if (!running) {
            pendingTasks.add(syncTaskFactory.getSavedVehiclesTask(proxyMessenger))
            (this as Object).notifyAll()
        }
    }

    @Synchronized
    fun getSavedSearches(channel: Channel) {
        if (!running) {
            pendingTasks.add(syncTaskFactory.getSavedSearchesTask(channel, proxyMessenger))
            (this as Object).notifyAll()
        }
    }

    @Synchronized
    fun getSyncedAdverts() {
        if (!running) {
            pendingTasks.add(syncTaskFactory.getSyncVehiclesTask(proxyMessenger))
            (this as Object).notifyAll()
        }
    }

    @Synchronized
    fun getSyncedSearches(channel: Channel) {
        if (!running) {
            pendingTasks.add(syncTaskFactory.getSyncSavedSearchesTask(channel, proxyMessenger))
            (this as Object).notifyAll()
        }
    }

    @Synchronized
    fun isSyncing(): Boolean {
        return running
    }

    override fun onEvent(
        event: SystemEvent,
        eventParams: Map<EventKey, Any>?
    ) {
        when (event) {
            SystemEvent.FINISH_GARAGE_SYNC -> onGarageSyncFinished(eventParams)
            SystemEvent.SYNC_CLEANUP_COMPLETE -> finishSync()
            else -> LogFactory.e("SyncRunner received an unexpected SystemEvent")
        }
    }

    @Synchronized
    fun removeAdverts(advertIds: List<String>) {
        pendingTasks.add(syncTaskFactory.getRemoveAdvertsTask(advertIds, proxyMessenger))
        (this as Object).notifyAll()
    }

    @Synchronized
    fun removeSearch(searchIds: List<Int>) {
        pendingTasks.add(syncTaskFactory.getRemoveSavedSearchTask(searchIds, proxyMessenger))
        (this as Object).notifyAll()
    }

    /**
     * Runs forever on the thread given this Runnable: it submits each queued task, then waits for
     * more.
     */
    override fun run() {
        while (true) {
            for (task in pendingTasks) {
                submitTask(task)
                pendingTasks.remove(task)
            }
            synchronized(this) {
                try {
                    // The emptiness check and wait happen under the same lock that producers hold
                    // when they add and notify. A task added after the drain is therefore either
                    // seen here or its notifyAll comes after wait starts. An interrupt just
                    // restarts the loop.
                    if (pendingTasks.isEmpty()) (this as Object).wait()
                } catch (ignored: InterruptedException) {
                }
                Unit
            }
        }
    }

    /**
     * Does nothing while a sync is already running, so at most one garage sync task is started at
     * a time through this method.
     */
    @Synchronized
    fun runSync(fromSignIn: Boolean) {
        if (!running) {
            running = true
            // Counted before submission. The check in onGarageSyncFinished sees the attempt that
            // just ended.
            syncAttempts += 1
            showSyncingNotification()
            cleanupRecentAdverts()
            cleanupRecentSearches()
            // The garage sync task is sent straight to the executor, not through pendingTasks, so
            // it does not wait for the run loop.
            submitTask(syncTaskFactory.getGarageSyncTask(fromSignIn))
        }
    }

    @Synchronized
    fun saveAdvert(advertId: String, channel: Channel) {
        pendingTasks.add(syncTaskFactory.getSaveAdvertTask(advertId, channel, proxyMessenger))
        (this as Object).notifyAll()
    }

    @Synchronized
    fun saveSearch(savedSearch: SavedSearch) {
        pendingTasks.add(syncTaskFactory.getSaveSearchTask(savedSearch, proxyMessenger))
        (this as Object).notifyAll()
    }

    /**
     * Cancels with interruption every future still recorded, whether or not it has finished;
     * cancel on a finished future has no effect.
     */
    fun stopSyncRunner() {
        for ((_, value) in taskFutures) {
            value.cancel(true)
        }
    }

    /**
     * Like the save and remove requests, this queues its task even while a sync is running.
     */
    @Synchronized
    fun updateSavedSearch(savedSearches: List<SavedSearch>) {
        pendingTasks.add(
            syncTaskFactory.getUpdateSavedSearchTask(
                savedSearches,
                proxyMessenger
            )
        )
        (this as Object).notifyAll()
    }
}
