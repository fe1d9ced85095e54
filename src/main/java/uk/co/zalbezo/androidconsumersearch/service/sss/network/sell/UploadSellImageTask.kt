/*
 * Uploads a local image as a multipart POST to a caller-supplied URL and deletes the local file
 * once the attempt ends. doServerCall returns null when filePath or httpClient is null, or when an
 * IOException is logged. parseAndPackage treats 200, 201 or 204 as success and puts a fixed
 * message under NETWORK_RESULT. Anything else, including null, goes under NETWORK_ERROR.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.sell

import java.io.File
import java.io.IOException
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpClient
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.HttpStatusCodes
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey.NETWORK_ERROR
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey.NETWORK_RESULT
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

/**
 * Every constructor argument is nullable; a null filePath skips the request and the deletion
 * entirely.
 */
class UploadSellImageTask(proxyMessenger: ProxyMessenger?, val url: String?, val filePath: String?, val httpClient: ZalbezoHttpClient?) : HighPriorityNetworkTask(SystemEvent.UPLOAD_SELL_IMAGE_COMPLETE, proxyMessenger) {
    override fun doServerCall(): ZalbezoHttpResponse? {
        var response: ZalbezoHttpResponse? = null

        if (filePath != null) {
            val file = File(filePath)
            try {
                response = httpClient?.executeMultiPartPost(url, file)
            } catch (ex: IOException) {
                LogFactory.logCrashlytics(ex)
            } finally {
                // Runs whether the upload succeeded, failed or threw, so a failed upload leaves no
                // local file to retry from.
                if (file.exists()) file.delete()
            }
        }
        return response
    }

    override fun parseAndPackage(response: ZalbezoHttpResponse?): Map<EventKey, Any> {
        // For example, a 204 reply counts as success just like a 201, while a 400 or a null
        // response gives the error message.
        val result = if (response != null && listOf(HttpStatusCodes.SC_OK, HttpStatusCodes.CREATED, HttpStatusCodes.NO_CONTENT).contains(response?.statusCode)) {
            EventBus.createEventParam(NETWORK_RESULT, "Image successfully uploaded")
        } else {
            EventBus.createEventParam(NETWORK_ERROR, "Failed to upload image from this device")
        }
        return result
    }
}
