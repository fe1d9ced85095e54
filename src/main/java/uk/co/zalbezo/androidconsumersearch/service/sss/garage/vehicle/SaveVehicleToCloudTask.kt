/*
 * Uploads one saved advert to the server for the user's credentials and updates its local sync
 * state from the outcome. The response body is read as UTF-8 and checked with the error parser.
 * Sync state is set to 0 on an error-free body or on CwsErrorResponseException. Network and read
 * failures are only logged.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle

import java.io.IOException

import kotlinx.coroutines.runBlocking

import org.apache.commons.io.IOUtils

import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicleStore
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.CWSErrorJsonParser
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient

class SaveVehicleToCloudTask(
    private val advertId: String,
    private val cwsClient: CwsClient,
    private val errorParser: CWSErrorJsonParser,
    private val savedVehicleStore: SavedVehicleStore,
    private val credentials: UserCredentials
) {

    fun run() {
        try {
            // saveVehicle can throw NetworkCommunicationException or CwsErrorResponseException,
            // which are handled below.
            val httpResponse = cwsClient.saveVehicle(credentials, advertId)
            val content = httpResponse.inputStream

            // With a null stream nothing is updated; use closes the stream otherwise.
            content?.use {
                val responses = IOUtils.toString(it, "UTF-8")
                // A body the parser flags as erroneous leaves the sync state unchanged, with no
                // log.
                if (!errorParser.hasErrors(responses)) {
                    runBlocking { savedVehicleStore.updateSyncState(advertId, 0) }
                    LogFactory.d("Vehicle with advertId: $advertId saved to the cloud")
                }
            }
        } catch (e: NetworkCommunicationException) {
            // Sync state is left unchanged here.
            LogFactory.e("Failed to upload vehicle: ${e.message}")
        } catch (e: CwsErrorResponseException) {
            LogFactory.e("Save vehicle to cloud failed due to 400/500/repeated 401 response.")
            // An error response also sets sync state to 0, the same as a successful upload.
            runBlocking { savedVehicleStore.updateSyncState(advertId, 0) }
        } catch (e: IOException) {
            // An IOException while reading the body leaves sync state unchanged.
            LogFactory.e("Put vehicle in cloud failed")
        }
    }
}
