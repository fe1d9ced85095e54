/*
 * Requests the option choices for one new-car generation, narrowed by optional filters held in the
 * task's fields, and packages the parsed reply. doServerCall passes generationId and the five
 * nullable filters to CwsClient. parseAndPackage decodes the UTF-8 JSON body into a
 * GsonNewCarConfigOptions under NETWORK_RESULT. The task is created with
 * SystemEvent.NEW_CAR_OPTIONS_RESPONSE.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.newcar

import com.google.gson.Gson
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey.NETWORK_RESULT
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigOptions
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

/**
 * Only generationId is required; transmission, fuelType, doorsValue, driveTrain and trim may each
 * be null and are handed to the client unchanged.
 */
class GetNewCarOptionsTask(
        private val cwsClient: CwsClient,
        proxyMessenger: ProxyMessenger,
        val generationId: String,
        val transmission: String?,
        val fuelType: String?,
        val doorsValue: String?,
        val driveTrain: String?,
        val trim: String?
) : HighPriorityNetworkTask(SystemEvent.NEW_CAR_OPTIONS_RESPONSE, proxyMessenger) {

    override fun doServerCall(): ZalbezoHttpResponse? {
        // The filters are passed by position, so their order here must match the client method's
        // parameter order or the values would be swapped.
        return cwsClient.getNewCarOptions(generationId, transmission, fuelType, doorsValue, driveTrain, trim)
    }

    override fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, GsonNewCarConfigOptions> {
        val gsonNewCarOptionsResponse = Gson().fromJson(IOUtils.toString(response.inputStream, "UTF-8"), GsonNewCarConfigOptions::class.java)

        return mapOf(NETWORK_RESULT to gsonNewCarOptionsResponse)
    }
}
