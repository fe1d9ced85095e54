/*
 * Declares the saved-search store operations, including sync-state queries, deletes and a
 * uniqueness test, with ids passed as ints.
 */
package uk.co.zalbezo.androidconsumersearch.persistence;

import com.google.gson.Gson;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;

public interface SavedSearchDAO {
    /**
     * This exposes a Gson to callers alongside the data operations.
     */
    Gson getGson();
    List<SavedSearch> getSavedSearchesThatNeedDeletingFromCloud();
    List<SavedSearch> getSavedSearchesThatNeedPushingToCloud();
    void updateAsSynced(int cloudId);
    List<SavedSearch> getSavedSearches(Channel channel);
    /**
     * save takes a flag that decides whether caches are updated, and like updateSearch it returns
     * a long.
     */
    long save(SavedSearch search, boolean updateCaches);
    long updateSearch(SavedSearch search);
    void update(SavedSearch savedSearch);
    void delete(int id);
    void updateAsDeleted(List<Integer> ids);
    void deleteSyncedSearches();
    void deleteAll();
    List<SavedSearch> getSavedSearchesThatNeedUpdatingOnTheCloud();
    boolean isUnique(String autopilotSearchId);
    boolean isFullySynced();
}
