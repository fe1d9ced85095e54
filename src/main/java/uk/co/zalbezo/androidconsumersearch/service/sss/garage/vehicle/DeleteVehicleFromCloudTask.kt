/*
 * Removes one advert from the cloud garage and then from the local store. run calls the client's
 * delete and hands the response to handleResponse, which reads the body as UTF-8 and deletes the
 * local row only when the error parser finds no errors. Network failures are just logged.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle

import java.io.IOException

import kotlinx.coroutines.runBlocking

import org.apache.commons.io.IOUtils

import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicleStore
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.CWSErrorJsonParser
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient

class DeleteVehicleFromCloudTask(
    private val advertId: String,
    private val cwsClient: CwsClient,
    private val errorParser: CWSErrorJsonParser,
    private val savedVehicleStore: SavedVehicleStore,
    private val credentials: UserCredentials
) {

    fun handleResponse(response: ZalbezoHttpResponse) {
        try {
            // A null body ends handling silently, leaving the local vehicle in place.
            val inputStream = response.inputStream ?: return
            // use closes the stream after reading; the single-element sequence lets the filter
            // skip the local delete when the body reports errors.
            inputStream.use { inStream ->
                sequenceOf(inStream)
                    .map { IOUtils.toString(it, "UTF-8") }
                    .filter {
                        !errorParser.hasErrors(it)
                    }
                    .forEach {
                        runBlocking {
                            savedVehicleStore.deleteSavedVehicleForAdvertId(advertId)
                        }
                        LogFactory.d("Vehicle with advertId: $advertId removed from the cloud")
                    }
            }
        } catch (e: IOException) {
            // A read failure is only logged, and the local vehicle stays saved.
            LogFactory.e("Delete from cloud failed")
        }
    }

    fun run() {
        try {
            val response = cwsClient.deleteVehicle(advertId, credentials)
            handleResponse(response)
        } catch (e: NetworkCommunicationException) {
            LogFactory.e(e.message)
        } catch (e: CwsErrorResponseException) {
            LogFactory.e("Delete vehicle from cloud failed due to 400/500/repeated 401 response.")
            // Unlike a network failure, an error response still removes the local copy.
            runBlocking {
                savedVehicleStore.deleteSavedVehicleForAdvertId(advertId)
            }
        }
    }
}
