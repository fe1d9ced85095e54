/*
 * Runs the push service, the app's start and the daily notification job against a stub server.
 * Each shown notification's tap is then built into a real MainActivity to see which page and
 * bottom tab it lands on. setUp starts the stub, points the app's requests at it and saves an
 * access token. tearDown clears that address and stops the stub, so each test talks to its own
 * server.
 */
package uk.co.zalbezo.androidconsumersearch.service.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cws.CwsStubServer;
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.service.notifications.ATNotificationService;
import uk.co.zalbezo.androidconsumersearch.ui.account.AccountFragment;
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser;
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity;

/**
 * A push message through FirebaseListenerService shows a notification whose tap opens the screen the message names, and a
 * new push token registers the device; the daily local notification job the start schedules shows its prompts the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationJobTest {

    /**
     * Started fresh for each test, and queried afterwards for what the app sent, such as
     * registered devices.
     */
    private CwsStubServer server;
    private ConsumerSearchApplication app;

    @Before
    public void setUp() throws Exception {
        server = CwsStubServer.start(0);
        LauncherActivityArgumentParser.Companion.setCwsRoot(server.root());
        app = (ConsumerSearchApplication) RuntimeEnvironment.getApplication();
        app.getApplicationPreferences().saveAccessToken("test-access-token");
    }

    @After
    public void tearDown() {
        // Cleared as each test ends, so no later test inherits this test's stub address.
        LauncherActivityArgumentParser.Companion.setCwsRoot("");
        server.stop();
    }

    @Test
    public void anAdvertAlertMessageShowsANotificationThatOpensTheAccountPage() {
        FirebaseListenerService service = Robolectric.buildService(FirebaseListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.example")
                .addData("action", "pola:cars")
                .addData("message", "Your advert has had 12 views today.")
                .build());

        // Exactly one notification is expected, so a message that raised a second one fails here.
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Your advert has had 12 views today.", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));

        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        Intent tap = stack[stack.length - 1];
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Idling the main looper after setup lets posted fragment transactions and tab changes run
        // before the container and the selected tab are checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the account page is not shown", main.getSupportFragmentManager()
                .findFragmentById(R.id.main_fragment_container) instanceof AccountFragment);
        assertEquals(R.id.action_account, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    @Test
    public void aNewTokenIsStoredAndRegistersTheSignedInUsersDevice() {
        // Saving the URS id and user token first makes the device look signed in. The stub then
        // records the registration under that same id, which is the id the lookup below asks for.
        app.getApplicationPreferences().saveURSDatabaseId("100200300");
        app.getApplicationPreferences().saveUserToken("ut-100200300");
        FirebaseListenerService service = Robolectric.buildService(FirebaseListenerService.class).create().get();
        service.onNewToken("fcm-token-1");

        assertEquals("fcm-token-1", app.getApplicationPreferences().getFcmRegistrationId());
        List<JsonObject> devices = server.notificationDevices("100200300");
        assertEquals(1, devices.size());
        assertEquals("fcm-token-1", devices.get(0).get("registrationId").getAsString());
    }

    @Test
    public void theDailyJobScheduledAtStartPromptsToAddACarOnceAndTheTapOpensTheAccountPage() {
        // Builds a launcher intent like the one the home screen sends, with extras that point the
        // start at the stub and skip onboarding.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, LauncherActivity.class)
                .putExtra("uk.co.zalbezo.cws-proxy-endpoint", server.root())
                .putExtra("uk.co.zalbezo.skip-onboarding", true);
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        // The job is looked up in the scheduler by the id the start schedules it under; null means
        // the start never scheduled it.
        JobInfo daily = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(2012);
        assertNotNull("the daily notification job is not scheduled", daily);
        assertEquals(ATNotificationService.class.getName(), daily.getService().getClassName());

        ATNotificationService job = Robolectric.buildService(ATNotificationService.class).create().get();
        // The job is run directly rather than left to the scheduler, with no JobParameters passed.
        job.onStartJob(null);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(app.getString(R.string.notification_my_car_prompt_title),
                String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
        // As with push messages, the last intent in the tap's stack is the screen that opens.
        Intent[] stack = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, stack[stack.length - 1]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the account page is not shown", main.getSupportFragmentManager()
                .findFragmentById(R.id.main_fragment_container) instanceof AccountFragment);

        // The next day's run doesn't prompt again within a fortnight.
        notifications.cancelAll();
        job.onStartJob(null);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
