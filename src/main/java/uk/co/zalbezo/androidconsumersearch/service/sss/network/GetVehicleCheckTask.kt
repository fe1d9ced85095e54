/*
 * Fetches the vehicle check for one advert as a high-priority network task tied to the
 * VEHICLE_CHECK_RESPONSE event. doServerCall gets the raw response from the client.
 * parseAndPackage reads the whole body as UTF-8, parses it with Gson, maps it to the domain
 * VehicleCheck and packages it under NETWORK_RESULT. A failure while parsing or mapping gives a
 * null result instead of an exception.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network

import com.google.gson.Gson
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck.VehicleCheck
import uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck.VehicleCheckMapper
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.HttpStatusCodes
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVehicleCheck

class GetVehicleCheckTask(
    val cwsClient: CwsClient,
    proxyMessenger: ProxyMessenger?,
    val advertId: String) : HighPriorityNetworkTask(SystemEvent.VEHICLE_CHECK_RESPONSE, proxyMessenger){

    override fun doServerCall(): ZalbezoHttpResponse? {
        return cwsClient.getVehicleCheck(advertId)
    }

    override fun parseAndPackage(response: ZalbezoHttpResponse?): Map<EventKey, VehicleCheck?> {
        val responseString = IOUtils.toString(response?.inputStream, "UTF-8")
        return try {
            val vehicleCheck = Gson().fromJson(responseString, GsonVehicleCheck::class.java)
            // Gson returns null for an empty body, so the !! throws and that case also reaches the
            // catch and gives a null result.
            val mappedVehicleCheck = VehicleCheckMapper.fromGsonVehicleCheck(vehicleCheck!!)
            mapOf(EventKey.NETWORK_RESULT to mappedVehicleCheck)
        } catch (e: Exception) {
            // The raw body is logged only for a 200 response, but every failure is still reported
            // as non-fatal.
            if (response != null && response.statusCode == HttpStatusCodes.SC_OK) {
                LogFactory.d("error parsing vehicle check response: ${e.localizedMessage}\n" +
                        "response:\n" +
                        responseString)
            }
            LogFactory.crashlyticsNonFatal(e)
            mapOf(EventKey.NETWORK_RESULT to null)
        }
    }
}
