/*
 * Sends one saved search's delete request to the cloud and removes the search from the local store
 * by its cloud id. The removal happens when the server's response has no errors or when the client
 * raises an error-response exception. run blocks the calling thread during the store work and
 * returns nothing. Network and IO failures are only logged.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.search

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
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient

class DeleteSearchFromCloudTask(private val cwsClient: CwsClient,
                                private val search: SavedSearch,
                                private val errorParser: CWSErrorJsonParser,
                                private val savedSearchStore: SavedSearchStore,
                                private val credentials: UserCredentials) {


    fun run() {
        try {
            val searchResponse = cwsClient.deleteSearch(search, credentials)
            // A null input stream skips the whole step and leaves the local record in place.
            searchResponse.inputStream?.use {
                val response = IOUtils.toString(it, "UTF-8")
                // If the response body reports errors, the local record is kept. Only a body with
                // no errors deletes it.
                if (!errorParser.hasErrors(response)) {
                    runBlocking {
                        savedSearchStore.deleteSavedSearch(search.cloudId)
                    }
                }
            }
        } catch (e: CwsErrorResponseException) {
            LogFactory.e("Delete search from cloud failed due to 400/500/repeated 401 response.")
            // An error response still deletes the local record, so a rejected request does not
            // leave the search stored.
            runBlocking {
                savedSearchStore.deleteSavedSearch(search.cloudId)
            }
        } catch (e: NetworkCommunicationException) {
            LogFactory.e("Delete search from cloud failed", e)
        } catch (e: IOException) {
            LogFactory.e("Delete search from cloud failed", e)
        }

    }
}
