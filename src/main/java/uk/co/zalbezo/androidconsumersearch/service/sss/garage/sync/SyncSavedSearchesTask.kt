/*
 * Pushes local saved-search changes to CWS and then pulls the cloud list back. sync() runs three
 * passes over savedSearchStore; each pass selects searches by a sync-state number and runs one
 * cloud task per search. All these tasks share one UserCredentials, error parser and Gson. The
 * fetch from cwsClient comes last, after the posts, updates and deletes have been sent, and its
 * stream goes to the delegate with Channel.ALL.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync

import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchStore
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.parser.json.CWSErrorJsonParser
import uk.co.zalbezo.androidconsumersearch.service.parser.json.SavedSearchJsonParser
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.search.DeleteSearchFromCloudTask
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.search.SaveSearchToCloudTask
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.search.UpdateSearchOnCloudTask
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient

/**
 * Sync locally saved searches with CWS,
 * post locally saved searches to CWS
 * fetches saved searches from CWS
 */
open class SyncSavedSearchesTask(
    private val appPreferences: AppPreferences,
    private val cwsClient: CwsClient,
    private val savedSearchJsonParser: SavedSearchJsonParser,
    private val savedSearchStore: SavedSearchStore,
    private val delegate: SyncGarageDelegate
) {

    /**
     * Created once at construction and passed to every per-search task; fetchSearchesFromCloud
     * builds its own separate instance instead.
     */
    private val credentials = UserCredentials(appPreferences)

    /**
     * One instance is shared by every save, update and delete task this object creates.
     */
    private val errorJsonParser = CWSErrorJsonParser()

    private val gson = Gson()

    /**
     * Exceptions thrown inside a pass are not caught here, so a failing pass skips the later
     * passes and the fetch.
     */
    fun sync() {
        postSavedSearches()
        putSavedSearches()
        deleteSavedSearches()
        fetchSearchesFromCloud()
    }

    private fun postSavedSearches() {
        runBlocking {
            // A null result from the store acts like an empty list, and no task runs. Tasks run
            // one at a time inside runBlocking, so the calling thread waits until all of them
            // finish.
            savedSearchStore.getSavedSearchesForSyncState(2)?.forEach { searchToSave ->
                getSaveSearchToCloudTask(searchToSave, credentials).run()
            }
        }
    }

    private fun putSavedSearches() {
        runBlocking {
            // Same pattern as the post pass, but for searches in sync state 3, each sent as an
            // update.
            savedSearchStore.getSavedSearchesForSyncState(3)?.forEach { search ->
                getUpdateSearchOnCloudTask(search, credentials).run()
            }
        }
    }

    private fun deleteSavedSearches() {
        runBlocking {
            // Searches in sync state 1 each get a delete task, run in order on the blocked caller
            // thread.
            savedSearchStore.getSavedSearchesForSyncState(1)?.forEach { savedSearch ->
                getDeleteSearchToCloudTask(savedSearch, credentials).run()
            }
        }
    }

    /**
     * Internal and not open, so a subclass cannot replace the save task.
     */
    @VisibleForTesting
    internal fun getSaveSearchToCloudTask(
        searchToSave: SavedSearch,
        credentials: UserCredentials
    ) = SaveSearchToCloudTask(searchToSave, credentials, cwsClient, savedSearchStore, errorJsonParser, gson)

    @VisibleForTesting
    internal fun getUpdateSearchOnCloudTask(
        search: SavedSearch,
        credentials: UserCredentials
    ) = UpdateSearchOnCloudTask(cwsClient, search, errorJsonParser, savedSearchStore, credentials, gson)

    /**
     * Unlike the save and update factories, this one is open, so a subclass can return a different
     * delete task.
     */
    @VisibleForTesting
    open fun getDeleteSearchToCloudTask(
        search: SavedSearch,
        credentials: UserCredentials
    ) = DeleteSearchFromCloudTask(cwsClient, search, errorJsonParser, savedSearchStore, credentials)

    private fun fetchSearchesFromCloud() {
        try {
            // A null inputStream skips the delegate entirely. use closes the stream once the
            // delegate returns, even if it throws.
            cwsClient.getSearches(UserCredentials(appPreferences)).inputStream?.use {
                delegate.getSyncedSearches(it, savedSearchJsonParser, Channel.ALL)
            }
        } catch (e: CwsErrorResponseException) {
            LogFactory.e("Get searches from cloud failed")
        } catch (e: NetworkCommunicationException) {
            LogFactory.e("Get searches from cloud failed")
        }
    }
}
