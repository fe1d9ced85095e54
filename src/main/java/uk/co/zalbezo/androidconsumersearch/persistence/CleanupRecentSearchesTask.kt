/*
 * Low-priority task that cleans up the recent search store when it runs.
 */
package uk.co.zalbezo.androidconsumersearch.persistence

import kotlinx.coroutines.runBlocking
import uk.co.zalbezo.androidconsumersearch.service.sss.network.LowPriorityTask

class CleanupRecentSearchesTask(
    private val recentSearchStore: RecentSearchStore,
) : LowPriorityTask(null, null) {

    override fun run() {
        // The thread running this task stays blocked until the cleanup call returns.
        runBlocking {
            recentSearchStore.cleanupRecentSearches()
        }
    }

}
