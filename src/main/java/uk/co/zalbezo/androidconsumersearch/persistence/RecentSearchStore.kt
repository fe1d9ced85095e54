/*
 * Declares suspending storage operations for recent searches: listing all or by Channel,
 * inserting, deleting one and cleanup; both list queries return a nullable list.
 */
package uk.co.zalbezo.androidconsumersearch.persistence

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.RecentSearch

interface RecentSearchStore {
    suspend fun cleanupRecentSearches()

    suspend fun deleteRecentSearch(recentSearch: RecentSearch)

    suspend fun getAllRecentSearches(): List<RecentSearch>?

    suspend fun getRecentSearches(channel: Channel): List<RecentSearch>?

    suspend fun insertRecentSearch(recentSearch: RecentSearch)
}
