package uk.co.zalbezo.androidconsumersearch.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cws.CwsStubServer;
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser;
import uk.co.zalbezo.composable.uri.ComposableRequestDescriptor;

/** A server-driven page: ComposableActivity fetches it from the backend and renders its components; a missing page shows the error state. */
@RunWith(RobolectricTestRunner.class)
public class ComposablePageTest {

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
    public void serverPageIsRenderedWithItsTitle() throws Exception {
        ComposableActivity activity = open("safety-and-security-centre");
        List<String> texts = waitForText(activity, "Buying safely");

        assertTrue("page texts: " + texts, texts.contains("Buying safely"));
        assertTrue(texts.contains("Always see the vehicle in person and never pay a deposit before viewing."));
        assertEquals("Safety and security", String.valueOf(activity.getTitle()));
        assertEquals(View.GONE, activity.findViewById(R.id.componentFragmentErrorView).getVisibility());
    }

    @Test
    public void missingPageShowsTheErrorState() throws Exception {
        ComposableActivity activity = open("no-such-page");
        View error = activity.findViewById(R.id.componentFragmentErrorView);
        for (int i = 0; i < 200 && error.getVisibility() != View.VISIBLE; i++) {
            idle();
        }

        assertEquals(View.VISIBLE, error.getVisibility());
        TextView message = activity.findViewById(R.id.composableErrorViewMessage);
        assertTrue(String.valueOf(message.getText()).startsWith("We’re unable to perform this action"));
        assertEquals(View.GONE, activity.findViewById(R.id.componentFragmentLoadingScreen).getVisibility());
        List<String> texts = new ArrayList<>();
        collectTexts(activity.findViewById(R.id.componentFragmentContainer), texts);
        assertFalse(texts.contains("Buying safely"));
    }

    private ComposableActivity open(String path) {
        Intent intent = ComposableActivity.createIntent(RuntimeEnvironment.getApplication(), ComposableRequestDescriptor.forPath(path));
        return Robolectric.buildActivity(ComposableActivity.class, intent).setup().get();
    }

    private static List<String> waitForText(ComposableActivity activity, String text) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && !texts.contains(text); i++) {
            idle();
            texts.clear();
            collectTexts(activity.findViewById(R.id.componentFragmentContainer), texts);
        }
        return texts;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
