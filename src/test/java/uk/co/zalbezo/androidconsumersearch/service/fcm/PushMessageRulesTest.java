/*
 * Drives FirebaseListenerService directly with hand-built push messages, then reads the
 * notification manager's shadow for each notification's tag, title, text and tap intent. The
 * message's action picks the outcome. The tests show that a notification's tag is a fixed prefix
 * plus the whole action, and that it is posted with id 0.
 */
package uk.co.zalbezo.androidconsumersearch.service.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity;

/** How a push message's action decides what is shown: a plain message, a site link, or nothing for an unusable message. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageRulesTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own service and its own
     * shadow of the notification manager.
     */
    private final FirebaseListenerService service = Robolectric.buildService(FirebaseListenerService.class).create().get();
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * A null argument leaves that data key out entirely, which is how the second test sends a
     * message with no action or no message. The service is called on the test thread, so any
     * notification is already there when this returns.
     */
    private void receive(String action, String message) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm.example");
        if (action != null) {
            builder.addData("action", action);
        }
        if (message != null) {
            builder.addData("message", message);
        }
        service.onMessageReceived(builder.build());
    }

    @Test
    public void aPlainMessageTakesItsFirstSentenceAsTheTitleAndOpensTheApp() {
        receive("message:offer", "Prices cut. See this week's deals");
        Notification shown = notifications.getNotification("messageTagmessage:offer", 0);
        assertNotNull(shown);
        // The title keeps the first sentence's trailing space: "Prices cut. See this week's deals"
        // splits after "Prices cut. ", and the rest becomes the text.
        assertEquals("Prices cut. ", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("See this week's deals", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // A tap may start a stack of activities, so the last saved intent is the one whose screen
        // ends up in front.
        Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
        Intent tap = stack[stack.length - 1];
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("genericNotification", tap.getStringExtra("keyIntentURI"));

        // One sentence only: the whole message is the text under the app's own title.
        receive("message:short", "Prices cut.");
        assertEquals("Prices cut.", String.valueOf(notifications.getNotification("messageTagmessage:short", 0)
                .extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void aLinkMessageOpensItsAddressAndUnusableMessagesShowNothing() {
        receive("url:https://www.carlistings.example/used-cars/ford", "New Fords near you");
        // A link action is tagged with its own prefix plus the whole action, address included.
        Notification shown = notifications.getNotification("urlTagurl:https://www.carlistings.example/used-cars/ford", 0);
        assertNotNull(shown);
        // Here the tap is a single view intent carrying the address that follows "url:", not an
        // activity stack.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://www.carlistings.example/used-cars/ford", tap.getDataString());

        // Each message below is unusable in a different way: an address that isn't a link, a known
        // action with a blank message, no action, and no message. None of them may add a
        // notification or remove the link notification already shown.
        int before = notifications.size();
        receive("url:not a link", "Look here");
        receive("pola:cars", " ");
        receive(null, "No action");
        receive("message:empty", null);
        assertEquals(before, notifications.size());
        assertTrue(notifications.getAllNotifications().contains(shown));
    }
}
