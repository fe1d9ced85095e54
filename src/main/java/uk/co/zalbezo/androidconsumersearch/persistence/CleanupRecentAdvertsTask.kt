/*
 * Low-priority task that clears old records from the recent advert store when it runs.
 */
package uk.co.zalbezo.androidconsumersearch.persistence

import kotlinx.coroutines.runBlocking
import uk.co.zalbezo.androidconsumersearch.service.sss.network.LowPriorityTask

class CleanupRecentAdvertsTask(
    private val recentAdvertStore: RecentAdvertStore,
) : LowPriorityTask(null, null) {

    override fun run() {
        // runBlocking holds the calling thread until the cleanup inside it completes.
        runBlocking {
            recentAdvertStore.cleanupOldRecords()
        }
    }
}
