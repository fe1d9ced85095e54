/*
 * Opens the complaint form from AboutActivity's link list and sends it twice against a local
 * CwsStubServer. The first attempt fills every field but the message and must bring up an
 * ATAlertDialog and send nothing. The second adds a message and must reach the server's list of
 * complaints. The fields are set directly, and only the send button goes through UserTap.tapShown,
 * so it must really be on screen. The static cwsRoot is set in setup and emptied in teardown.
 */
package uk.co.zalbezo.androidconsumersearch.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;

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
import uk.co.zalbezo.androidconsumersearch.ui.activity.AboutActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATAlertDialog;
import uk.co.zalbezo.androidconsumersearch.ui.UserTap;

/** About → Make a complaint: an incomplete complaint is refused on the device, a complete one reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class MakeAComplaintTest {

    private CwsStubServer server;

    @Before
    public void setUp() throws Exception {
        server = CwsStubServer.start(0);
        LauncherActivityArgumentParser.Companion.setCwsRoot(server.root());
        ((ConsumerSearchApplication) RuntimeEnvironment.getApplication()).getApplicationPreferences().saveAccessToken("test-access-token");
    }

    @After
    public void tearDown() {
        LauncherActivityArgumentParser.Companion.setCwsRoot("");
        server.stop();
    }

    @Test
    public void emptyMessageIsRefusedAndFullComplaintIsSent() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        idle();
        ListView links = activity.findViewById(R.id.listView);
        int row = indexOf(links, AboutLink.MAKE_A_COMPLAINT);
        // Clicks the row as the ListView would, with a freshly made row view, then drains the main
        // looper so the fragment transaction runs.
        links.performItemClick(links.getAdapter().getView(row, null, links), row, 0);
        idle();
        MakeAComplaintFragment form = (MakeAComplaintFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MakeAComplaintFragment.class.getName());
        // The form is looked up by its class-name tag first and, failing that, as the fragment in
        // the content container, so either way of adding it passes.
        if (form == null) {
            form = (MakeAComplaintFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
        assertNotNull(form);

        form.firstName.getEditText().setText("Sam");
        form.surname.getEditText().setText("Jones");
        form.email.getEditText().setText("sam.jones@example.com");
        form.telephone.getEditText().setText("07700900123");
        ((RadioButton) form.requireView().findViewById(R.id.complaint_service_radio_button)).setChecked(true);
        // The message is the only field left empty, so the alert that follows can only be about
        // it.
        form.message.setText("");
        UserTap.tapShown(form.requireView().findViewById(R.id.send_complaint_button));
        idle();

        assertNotNull("the empty message is pointed out",
                activity.getSupportFragmentManager().findFragmentByTag(ATAlertDialog.class.getName()));
        // The refused attempt must not have reached the server.
        assertTrue(server.complaints().isEmpty());

        form.message.setText("The advert showed the wrong mileage.");
        UserTap.tapShown(form.requireView().findViewById(R.id.send_complaint_button));
        // Waits for the second tap's complaint to arrive.
        List<JsonObject> complaints = waitForComplaints();

        // Exactly one complaint also shows that the refused attempt was never sent later.
        assertEquals(1, complaints.size());
        JsonObject complaint = complaints.get(0);
        // The first name arrives under forename; other contact fields are not checked.
        assertEquals("Sam", complaint.get("forename").getAsString());
        assertEquals("service", complaint.get("type").getAsString());
        assertEquals("The advert showed the wrong mileage.", complaint.get("message").getAsString());
    }

    /**
     * Compares items by reference, so the very object passed in must be in the list; otherwise the
     * test fails.
     */
    private static int indexOf(ListView list, Object item) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == item) {
                return i;
            }
        }
        throw new AssertionError(item + " is not listed");
    }

    /**
     * Polls up to 100 times at 100 ms, about ten seconds, idling the main looper between checks.
     * It returns the list even if nothing arrived, leaving the size check to fail.
     */
    private List<JsonObject> waitForComplaints() throws InterruptedException {
        for (int i = 0; i < 100 && server.complaints().isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
        return server.complaints();
    }

    /**
     * Runs everything queued on the main looper, where fragment work and callbacks wait in these
     * tests.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
