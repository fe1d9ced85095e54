/*
 * Pushes one saved search to the cloud service and records the outcome in the local store. run
 * serializes the search through GsonSavedSearch, sends it with the user's credentials via the CWS
 * client, reads the response body as UTF-8 text and, when the error parser finds no errors, sets
 * the search's sync state to 0. Network and I/O failures are only logged and leave the stored
 * state as it was. Store calls are suspend functions, so runBlocking makes run block its calling
 * thread until they finish.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.search

import com.google.gson.Gson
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
import java.io.IOException

class UpdateSearchOnCloudTask
(
        private val cwsClient: CwsClient,
        private val search: SavedSearch,
        private val errorParser: CWSErrorJsonParser,
        private val savedSearchStore: SavedSearchStore,
        private val credentials: UserCredentials,
        private val gson: Gson
)
{

    fun run()
    {
        val jsonSaved = gson.toJson(GsonSavedSearch(search))

        try
        {
            val json = cwsClient.updateSavedSearch(search, credentials, jsonSaved)
            val isr = json.inputStream

            // A response with no body stream ends the task without changing the sync state.
            if (isr == null)
            {
                return
            }
            else
            {
                // use closes the stream even if reading or parsing throws.
                isr.use { inputStream ->
                    val sb = IOUtils.toString(inputStream, "UTF-8")

                    // Correct update, we dont care about response
                    if (!errorParser.hasErrors(sb))
                    {
                        runBlocking { savedSearchStore.updateSyncState(search.dbId, 0) }
                    }
                }
            }
        }
        catch (ex: CwsErrorResponseException)
        {
            LogFactory.e("Save search to cloud failed due to 400/500/repeated 401 response.")
            // Sync state is set to 0 here too, so for the stored record an error response ends the
            // same way as a success.
            runBlocking { savedSearchStore.updateSyncState(search.dbId, 0) }
        }
        catch (ex: NetworkCommunicationException)
        {
            LogFactory.e("Update search on cloud failed.", ex)
        }
        catch (ex: IOException)
        {
            LogFactory.e("Update search on cloud failed.", ex)
        }

    }

}
