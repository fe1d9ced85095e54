/*
 * Asks the server to unregister one notification device for the given user credentials, in a
 * high-priority network task whose result is announced as REMOVE_NOTIFICATION_DEVICE_COMPLETE.
 * doServerCall serializes the device and sends the request, and parseAndPackage turns the reply
 * into event data, which here carries nothing.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.notifications;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.notifications.json.Devices;
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask;

public class RemoveNotificationDeviceTask extends HighPriorityNetworkTask {

    public CwsClient cwsClient;
    public UserCredentials userCredentials;
    public Devices.Device device;

    public RemoveNotificationDeviceTask(final CwsClient cwsClient,
                                        ProxyMessenger messenger,
                                        final UserCredentials userCredentials,
                                        final Devices.Device device) {
        super(SystemEvent.REMOVE_NOTIFICATION_DEVICE_COMPLETE, messenger);

        this.cwsClient = cwsClient;
        this.device = device;
        this.userCredentials = userCredentials;
    }

    @Override
    public Map<EventKey, Object>  parseAndPackage(final ZalbezoHttpResponse response) {
        Map<EventKey, Object> eventData = new HashMap<>();
        return eventData;
    }

    @Override
    public ZalbezoHttpResponse doServerCall() {

        // A null or invalid device skips the request entirely, and null is returned instead of a
        // response.
        if (null!=device && device.isValid()) {
            Gson gson = new Gson();
            // The device object is sent as JSON produced by a default Gson instance.
            final String deviceJson = gson.toJson(device);
            return cwsClient.removeNotificationDevice(userCredentials, deviceJson);
        }

        return null;
    }
}
