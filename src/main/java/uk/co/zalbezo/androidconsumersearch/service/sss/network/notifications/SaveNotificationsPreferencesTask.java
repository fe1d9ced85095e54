/*
 * Saves the given notification preferences through the helper in a low-priority task. A network or
 * server-error failure is only logged, and run sends no message on either outcome.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.notifications;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException;
import uk.co.zalbezo.androidconsumersearch.domain.user.json.UserPreferences;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.LowPriorityTask;

public class SaveNotificationsPreferencesTask extends LowPriorityTask {

    /**
     * This is set once in the constructor and handed unchanged to the helper when the task runs.
     */
    public final UserPreferences userPreferences;
    public final NotificationsHelper notificationsHelper;

    public SaveNotificationsPreferencesTask(ProxyMessenger messenger, NotificationsHelper notificationsHelper, UserPreferences userPreferences) {
        super(SystemEvent.SAVE_NOTIFICATION_PREFERENCES_COMPLETE, messenger);
        this.notificationsHelper = notificationsHelper;
        this.userPreferences = userPreferences;
    }

    @Override
    public void run() {
        try {
            notificationsHelper.saveNotificationsPreferences(userPreferences);
        } catch(NetworkCommunicationException |CwsErrorResponseException e) {
            // The exception is not passed to the logger, so only this fixed text records the
            // failure; exception types other than these two are not caught here.
            LogFactory.e("Save notifications preference failed");
        }
    }
}
