/*
 * Uploads one saved search to the remote client and records a sync state of 0 in the local store
 * when the upload ends cleanly or with an error response. The search is wrapped in
 * GsonSavedSearch, serialised with Gson, sent with the credentials, and the reply text is checked
 * by the error parser. Store calls run inside runBlocking, so run blocks its caller until each
 * update finishes.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.search

import com.google.gson.Gson

import java.io.IOException

import kotlinx.coroutines.runBlocking

import org.apache.commons.io.IOUtils

import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchStore
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.CWSErrorJsonParser
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonSavedSearch
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient

class SaveSearchToCloudTask(
    private val search: SavedSearch,
    private val credentials: UserCredentials,
    private val cwsClient: CwsClient,
    private val savedSearchStore: SavedSearchStore,
    private val errorParser: CWSErrorJsonParser,
    private val gson: Gson
) {

    fun run() {
        try {
            val json = gson.toJson(GsonSavedSearch(this.search))
            val response = cwsClient.saveSearch(credentials, json)
            // A reply without a body ends the run and leaves the sync state untouched.
            val responseStream = response.inputStream ?: return

            responseStream.use {
                val responseJson = IOUtils.toString(it, "UTF-8")
                // An error body in the reply leaves the sync state unchanged. Only a reply that
                // parses without errors sets it to 0.
                if (!errorParser.hasErrors(responseJson)) {
                    runBlocking { savedSearchStore.updateSyncState(search.dbId, 0) }
                }
            }
        } catch (e: IOException) {
            // IO and network failures only log, and the sync state stays as it was.
            LogFactory.e("Save search to cloud failed.")
        } catch (e: NetworkCommunicationException) {
            LogFactory.e("Save search to cloud failed.")
        } catch (e: CwsErrorResponseException) {
            LogFactory.e("Save search to cloud failed due to 400/500/repeated 401 response.")
            // An error response writes the same state, 0, that a clean reply writes.
            runBlocking { savedSearchStore.updateSyncState(search.dbId, 0) }
        }
    }
}
