/*
 * Uploads one local image file through CwsClient and reports a result for the given filePath. The
 * outcome is an image reference, an error flag, or a forbidden message. doServerCall turns a
 * ForbiddenResponseException into its attached response and turns any other exception into a null
 * response. parseAndPackage then checks the status. A 403 that is a trader-masquerade error gives
 * NETWORK_FORBIDDEN with the dialog text, and a 201 gives a PolaImageUploadResult with the
 * reference. Anything else gives a result marked as an error.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.sell

import com.google.gson.Gson
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.exception.ForbiddenResponseException
import uk.co.zalbezo.androidconsumersearch.domain.pola.PolaImageUploadResult
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.HttpStatusCodes
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey.NETWORK_FORBIDDEN
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey.NETWORK_RESULT
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonPolaImageUploadResponse
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.parsePolaErrorResponse
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask
import java.io.File

/**
 * If the upload image task fails, it needs to keep track of the file
 *  that was not uploaded properly
 */
class UploadPolaImageTask(proxyMessenger: ProxyMessenger, private val cwsClient: CwsClient, private val filePath: String) : HighPriorityNetworkTask(SystemEvent.UPLOAD_POLA_IMAGE_COMPLETE, proxyMessenger) {
    override fun doServerCall(): ZalbezoHttpResponse? {
        val file = File(filePath)
        var response: ZalbezoHttpResponse? = null

        try {
            response = cwsClient.uploadPolaImage(file)
        } catch (e: ForbiddenResponseException) {
            // Returning the exception's response lets parseAndPackage inspect the 403 body instead
            // of receiving null.
            return e.response
        } catch (ignore: Exception) {

        }
        // Still null when any non-forbidden exception was thrown; parseAndPackage turns null into
        // an error result.
        return response
    }

    override fun parseAndPackage(response: ZalbezoHttpResponse?): Map<EventKey, Any> {

        if (response != null) {
            if(response.statusCode == HttpStatusCodes.FORBIDDEN){
                val errorResponse = parsePolaErrorResponse(response)
                // A 403 whose body does not parse, or is not a masquerade error, falls through to
                // the generic error result below.
                if(errorResponse != null && errorResponse.isTraderMasqueradeError){
                    return mapOf(NETWORK_FORBIDDEN to errorResponse.dialogText)
                }
            }
        }

        return if (response != null && response.statusCode == HttpStatusCodes.CREATED) {
            val gsonImageUploadedResponse = Gson().fromJson(IOUtils.toString(response.inputStream, "UTF-8"), GsonPolaImageUploadResponse::class.java)
            // filePath goes into every result, success or failure, so each result names the file
            // it concerns.
            val polaImageUploadResult = PolaImageUploadResult(filePath = filePath, imageReference = gsonImageUploadedResponse.imageReference)
            mapOf(NETWORK_RESULT to polaImageUploadResult)
        } else {
            val polaImageUploadResult = PolaImageUploadResult(filePath = filePath, error = true)
            mapOf(NETWORK_RESULT to polaImageUploadResult)
        }
    }
}
