/*
 * Fetches the user's notification preferences through the helper, applies them to local user data
 * and publishes them as NOTIFICATIONS_PREFERENCES_RETRIEVED. The fetch can be limited to the case
 * where no saved-search notification setting is known yet.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.notifications;

import java.util.HashMap;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.user.json.UserPreferences;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask;

public class GetNotificationsPreferencesTask extends HighPriorityTask {

    public NotificationsHelper notificationsHelper;
    public boolean onlyIfMissing;

    public GetNotificationsPreferencesTask(ProxyMessenger messenger, NotificationsHelper notificationsHelper, boolean onlyIfMissing) {
        super(SystemEvent.NOTIFICATIONS_PREFERENCES_RETRIEVED, messenger);
        this.notificationsHelper = notificationsHelper;
        this.onlyIfMissing = onlyIfMissing;
    }

    @Override
    public void run() {
        // With onlyIfMissing true and a stored true or false setting, the block is skipped and no
        // message is sent at all.
        if(!onlyIfMissing||null==notificationsHelper.isSavedSearchNotificationOn()) {
            Map<EventKey, Object> eventData = new HashMap<>();
            try {
                final UserPreferences notificationsPreferences = notificationsHelper.getNotificationsPreferences();
                eventData.put(EventKey.USER_PREFERENCES, notificationsPreferences);
                // This runs after the preferences are put in the map. If it throws, the map is
                // replaced by the error payload and the fetched preferences are not sent.
                notificationsHelper.setUpUserData(notificationsPreferences);
            } catch (Exception ex) {
                eventData = createErrorMessage(ex);
            }
            sendMessage(eventData);
        }
    }
}
