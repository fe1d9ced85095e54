/*
 * Posts a notification request and decodes the notifications that come back. doServerCall
 * serialises requestData to a JSON string with Gson and sends it through CwsClient.
 * parseAndPackage reads the response body as UTF-8 JSON into NotificationData and stores it under
 * NETWORK_RESULT. The task is created with SystemEvent.NOTIFICATION_RETRIEVED.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.notifications

import com.google.gson.Gson
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.notifications.json.NotificationData
import uk.co.zalbezo.androidconsumersearch.domain.notifications.json.NotificationRequestData
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey.NETWORK_RESULT
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask

class GetNotificationDataTask(val cwsClient: CwsClient, val proxyMessenger: ProxyMessenger, val requestData: NotificationRequestData) :
    HighPriorityNetworkTask(SystemEvent.NOTIFICATION_RETRIEVED, proxyMessenger) {

    override fun doServerCall(): ZalbezoHttpResponse {
        // The request object becomes the posted body text here, so any change to
        // NotificationRequestData's fields changes what is sent.
        val postData = Gson().toJson(requestData)
        val response = cwsClient.getNotificationData(postData)

        return response
    }

    override fun parseAndPackage(response: ZalbezoHttpResponse?): Map<EventKey, Any> {
        val notifications = Gson().fromJson(IOUtils.toString(response?.inputStream, "UTF-8"), NotificationData::class.java)

        // A MutableMap is built here, but the declared return type exposes it only as a read-only
        // Map.
        return mutableMapOf(NETWORK_RESULT to notifications)
    }
}
