/*
 * Retrieves the devices registered for notifications for the current user and delivers them under
 * the DEVICES key of the DEVICES_RETRIEVED event. The user's credentials are read from app
 * preferences once, when the task is built. doServerCall then sends them through the CWS client,
 * and parseAndPackage decodes the response body into a Devices object. The body is read as UTF-8
 * text, parsed into a Gson tree and then bound to Devices.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.notifications;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.domain.notifications.json.Devices;
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask;

public class GetNotificationDevicesTask extends HighPriorityNetworkTask {

    private CwsClient cwsClient;
    private UserCredentials userCredentials;

    public GetNotificationDevicesTask(CwsClient cwsClient, ProxyMessenger proxyMessenger, AppPreferences appPreferences) {
        super(SystemEvent.DEVICES_RETRIEVED, proxyMessenger);
        this.cwsClient = cwsClient;
        // The credentials are captured at construction, so preference changes made after the task
        // is created are not seen by its server call.
        this.userCredentials = new UserCredentials(appPreferences);
    }

    @Override
    public ZalbezoHttpResponse doServerCall() {
        return cwsClient.getNotificationDevices(userCredentials);
    }


    @Override
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse response) throws ParseAndPackageException {

        // On success the map holds exactly one entry. On failure it is discarded and an exception
        // is thrown instead.
        Map<EventKey, Object> results = new HashMap<EventKey, Object>();

        InputStream in = null;

        try {
            in = response.getInputStream();

            String json = IOUtils.toString(in, "UTF-8");
            // The cast requires the body's top level to be a JSON object. A malformed body makes
            // the parser throw an unchecked Gson exception, which the IOException handler below
            // does not catch.
            JsonObject object = (JsonObject) new JsonParser().parse(json);
            Devices notificationDevices = new Gson().fromJson(object, Devices.class);
            results.put(EventKey.DEVICES, notificationDevices);
        } catch (IOException e) {
            // Only IOException from reading the stream is converted here, and the original cause
            // is not kept.
            throw new ParseAndPackageException();
        } finally {
            IOUtils.closeQuietly(in);
        }
        return results;
    }

}
