/*
 * Fetches the A/B test groups a user is allocated to, as a high-priority network task tied to the
 * AB_TEST_ALLOCATION_GROUPS_RETRIEVED event. doServerCall gets the raw response from the client
 * for the user id. parseAndPackage passes the body stream to the parser and stores the result
 * under AB_TEST_ALLOCATION.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.abtesting

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.ABTestAllocationJsonParser
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

class GetABTestAllocationTask(private val cwsClient: CwsClient,
                              replyTo: ProxyMessenger,
                              private val parser: ABTestAllocationJsonParser,
                              private val userId: String) :
    HighPriorityNetworkTask(SystemEvent.AB_TEST_ALLOCATION_GROUPS_RETRIEVED, replyTo) {
    override fun doServerCall(): ZalbezoHttpResponse? {
        return cwsClient.getABTestGroupAllocations(userId)
    }

    override fun parseAndPackage(response: ZalbezoHttpResponse?): Map<EventKey, Any?>? {
        val result: MutableMap<EventKey, Any?> = LinkedHashMap()

        // use closes the stream when parsing ends, even if the parser throws. A null response or
        // stream throws ParseAndPackageException rather than returning an empty map.
        response?.inputStream.use { inputStream ->
            inputStream?.let {
                result[EventKey.AB_TEST_ALLOCATION] = parser.parse(inputStream)
            } ?: throw ParseAndPackageException()
        }

        return result
    }
}
