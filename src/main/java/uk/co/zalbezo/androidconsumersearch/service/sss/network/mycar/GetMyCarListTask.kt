/*
 * Fetches the signed-in user's car list, optionally with valuations, and packages it for the
 * MYCAR_LIST_RETRIEVED event. Preferences, credentials and the client are taken from the provider
 * once, at construction. parseAndPackage parses the response into one JSON tree and reads both the
 * car containers and the service data from it. It converts each container to a car, saves the list
 * to preferences as a side effect, and returns the list, the service data and a reminder count.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar

import com.google.gson.Gson
import uk.co.zalbezo.androidconsumersearch.GlobalResourceProvider
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarServiceData
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.MyCarContainerListJsonParser
import uk.co.zalbezo.androidconsumersearch.service.parser.json.MyCarListJsonParser
import uk.co.zalbezo.androidconsumersearch.service.sss.TaskKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask
import uk.co.zalbezo.androidconsumersearch.util.MyCarUtils
import java.io.InputStream

class GetMyCarListTask(
    provider: GlobalResourceProvider,
    private val withValuation: Boolean,
    proxyMessenger: ProxyMessenger
) : HighPriorityNetworkTask(SystemEvent.MYCAR_LIST_RETRIEVED, proxyMessenger) {

    private val appPreferences: AppPreferences = provider.appPreferences
    /**
     * Credentials are built from the same preferences object that later stores the parsed car
     * list.
     */
    private val userCredentials: UserCredentials = UserCredentials(appPreferences)
    private val cwsClient: CwsClient = provider.cwsClient

    override fun doServerCall(): ZalbezoHttpResponse? {
        return cwsClient.getMyCarList(userCredentials, withValuation)
    }

    /**
     * Every instance reports the same fixed key, whatever the withValuation setting.
     */
    override fun getTaskKey(): TaskKey {
        return TaskKey.MY_CAR_LIST
    }

    @Throws(ParseAndPackageException::class)
    override fun parseAndPackage(response: ZalbezoHttpResponse?): Map<EventKey, Any?> {
        val eventData = mutableMapOf<EventKey, Any?>()

        // A null response is not rejected here; a null stream is handed on to
        // MyCarContainerListJsonParser.
        val inputStream:InputStream? = if (response != null) response.inputStream else null
        val containerJson = MyCarContainerListJsonParser.parseJsonData(inputStream)
        val gson = Gson()

        // parse the cars list and service data
        val carContainers = MyCarContainerListJsonParser.parseCarList(containerJson, gson)
        // Both parsers read the same parsed tree and share a single Gson instance.
        val serviceData: MyCarServiceData? = MyCarListJsonParser.parseServiceData(containerJson, gson)

        // If the car list parser returns null, myCarList stays null, and that null is still saved
        // and put in the map, which allows null values.
        val myCarList = carContainers?.map { carContainer -> MyCarUtils.convertToMyCar(carContainer) }

        // Preferences are written before the event data is returned, so the stored list matches
        // what is sent out.
        appPreferences.saveMyCarList(myCarList)
        eventData[EventKey.MY_CAR_LIST] = myCarList
        eventData[EventKey.MY_CAR_SERVICE_DATA] = serviceData
        // The count is derived from the converted cars, not from the raw containers.
        eventData[EventKey.MY_CAR_REMINDER_COUNT] = MyCarUtils.getReminderCount(myCarList)

        return eventData
    }
}
