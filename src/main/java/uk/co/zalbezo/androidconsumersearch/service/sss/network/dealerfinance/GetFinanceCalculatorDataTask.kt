/*
 * Sends finance-calculator request data to the CWS client and parses the reply for
 * SystemEvent.FINANCE_CALCULATOR_DATA_RETRIEVED. doServerCall serialises the request data with
 * Gson and passes it with the isTablet flag. parseAndPackage feeds the body stream to a
 * FinanceCalculatorDataJsonParser and turns read or syntax failures into ParseAndPackageException.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.dealerfinance

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceCalculatorRequestData
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.FinanceCalculatorDataJsonParser
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

class GetFinanceCalculatorDataTask(
    private val cwsClient: CwsClient,
    proxyMessenger: ProxyMessenger,
    private val financeCalculatorRequestData: FinanceCalculatorRequestData,
    private val isTablet: Boolean) : HighPriorityNetworkTask(SystemEvent.FINANCE_CALCULATOR_DATA_RETRIEVED,
    proxyMessenger) {

    /**
     * One parser is created per task and reused by every parseAndPackage call on that task.
     */
    private val jsonParser = FinanceCalculatorDataJsonParser()

    override fun doServerCall(): ZalbezoHttpResponse {
        // The request body is the JSON form of the whole request data object, built fresh on each
        // call.
        val requestJson = Gson().toJson(financeCalculatorRequestData)
        return cwsClient.getFinanceCalculatorData(requestJson, isTablet)
    }

    @Throws(CwsErrorResponseException::class, ParseAndPackageException::class)
    override fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, Any?> {
        // The map allows null values, so whatever the parser returns, null included, is stored. If
        // the body stream is null, the map is returned empty.
        val params = HashMap<EventKey, Any?>()

        try {
            response.inputStream?.use { `is` ->
                val data = jsonParser.parse(`is`)

                params[EventKey.FINANCE_CALCULATOR_DATA] = data
            }
        } catch (e: IOException) {
            throw ParseAndPackageException()

        } catch (e: JsonSyntaxException) {
            throw ParseAndPackageException()
        }

        return params
    }
}
