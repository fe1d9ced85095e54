/*
 * Delegates to the helper's conditional device registration in a low-priority task; no event type
 * is given and run sends nothing back.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.notifications;

import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.LowPriorityTask;

public class PostFcmRegistrationTask extends LowPriorityTask {

    public NotificationsHelper notificationsHelper;

    public PostFcmRegistrationTask(final ProxyMessenger messenger, NotificationsHelper notificationsHelper) {
        super(null, messenger);
        this.notificationsHelper = notificationsHelper;
    }

    @Override
    public void run() {
        notificationsHelper.registerDeviceToNotificationsIfRequired();
    }
}
