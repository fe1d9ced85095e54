/*
 * Saves, lists, deletes and prunes recent searches through the DAO, mapping between RecentSearch
 * and RecentSearchEntity. Search criteria are stored as JSON that Gson builds from
 * GsonSavedSearch.setupSearchData, and pruning is done by the DAO one channel at a time.
 */
package uk.co.zalbezo.androidconsumersearch.persistence

import com.google.gson.Gson
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.RecentSearch
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.persistence.dao.RecentSearchDao
import uk.co.zalbezo.androidconsumersearch.persistence.entities.RecentSearchEntity
import uk.co.zalbezo.androidconsumersearch.persistence.entities.convertToRecentSearch
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonSavedSearch

const val RECENT_SEARCHES_LIMIT_PER_CHANNEL = 4

class LiveRecentSearchStore(
    private val recentSearchDao: RecentSearchDao,
    private val gson: Gson
) : RecentSearchStore {

    /**
     * The criteria may be null and is handed to setupSearchData unchanged before Gson turns the
     * result into JSON.
     */
    private fun serializeCriteria(searchCriteria: SearchCriteria?): String = gson.toJson(GsonSavedSearch.setupSearchData(searchCriteria))

    private fun createEntity(recentSearch: RecentSearch): RecentSearchEntity {
        // The first field is always null here, so each entity built carries only the channel, the
        // last run date and the serialized criteria.
        return RecentSearchEntity(
            null, recentSearch.channel,
            recentSearch.lastRunDate,
            serializeCriteria(recentSearch.searchCriteria)
        )
    }

    override suspend fun deleteRecentSearch(recentSearch: RecentSearch) {
        recentSearchDao.deleteRecentSearch(createEntity(recentSearch))
    }

    override suspend fun insertRecentSearch(recentSearch: RecentSearch) {
        recentSearchDao.insertRecentSearch(createEntity(recentSearch))
    }

    override suspend fun getRecentSearches(channel: Channel): List<RecentSearch>? {
        return recentSearchDao.getRecentSearchesForChannel(channel)?.map {
            it.convertToRecentSearch()
        }
    }

    /**
     * Runs the DAO cleanup for five channels in turn, each pruned separately; a Channel value not
     * listed here is not cleaned by this method.
     */
    override suspend fun cleanupRecentSearches() {
        recentSearchDao.cleanupRecentSearches(Channel.CARS)
        recentSearchDao.cleanupRecentSearches(Channel.BIKES)
        recentSearchDao.cleanupRecentSearches(Channel.VANS)
        recentSearchDao.cleanupRecentSearches(Channel.CARAVANS)
        recentSearchDao.cleanupRecentSearches(Channel.MOTORHOMES)
    }

    /**
     * Like getRecentSearches, this passes a null DAO result through as null rather than an empty
     * list.
     */
    override suspend fun getAllRecentSearches(): List<RecentSearch>? {
        return recentSearchDao.getAllRecentSearches()?.map {
            it.convertToRecentSearch()
        }
    }
}
