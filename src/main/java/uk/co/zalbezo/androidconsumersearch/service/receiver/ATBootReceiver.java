package uk.co.zalbezo.androidconsumersearch.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.service.mycar.NotificationScheduler;

/**
 * This broadcast receiver listens for the reboot of a phone, at which point it will restart the
 * notification scheduler for users with a stored database id.
 */
public class ATBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationScheduler alarm = createNotificationScheduler();

        // A null action would throw here, since equals is called on the action rather than on the
        // constant.
        boolean bootCompleted = intent.getAction().equals("android.intent.action.BOOT_COMPLETED");
        // The preference lookup only runs after a boot broadcast, so other actions never touch the
        // application preferences; a blank or null id means no scheduler is started.
        boolean userSetup = bootCompleted && StringUtils.isNotBlank(((ConsumerSearchApplication) context.getApplicationContext()).getApplicationPreferences().getURSDatabaseId());

        if(bootCompleted && userSetup) {
            alarm.startScheduler(context);
        }
    }

    /**
     * Overridable factory so a subclass can supply its own scheduler in place of a new one.
     */
    protected NotificationScheduler createNotificationScheduler() {
        return new NotificationScheduler();
    }
}
