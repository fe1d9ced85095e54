/*
 * Registers the device with the notifications service through the helper in a high-priority task,
 * then announces ADD_DEVICE_COMPLETE with no payload.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.notifications;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask;

/**
 * Network task which registers the device with the notifications service
 */
public class AddNotificationDeviceTask extends HighPriorityTask {

    public NotificationsHelper notificationsHelper;

    public AddNotificationDeviceTask(ProxyMessenger proxyMessenger, NotificationsHelper notificationsHelper) {
        super(SystemEvent.ADD_DEVICE_COMPLETE, proxyMessenger);
        this.notificationsHelper = notificationsHelper;
    }
    @Override
    public void run() {
        try {
            // Any exception from registration is only logged, so a failure never changes what is
            // sent afterwards.
            notificationsHelper.registerDeviceToNotifications();
        } catch (Exception e) {
            LogFactory.e("Unable to register device with the Notifications service.", e);
        }

        // This sits outside the try block, so the completion event goes out whether registration
        // succeeded or failed.
        sendMessage(null);
    }
}
