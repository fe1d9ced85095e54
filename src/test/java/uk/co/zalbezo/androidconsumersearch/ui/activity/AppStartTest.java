/*
 * Robolectric test of a cold start by a returning user. It saves an access token and builds
 * LauncherActivity from a launcher intent with the CwsStubServer root and a skip-onboarding flag.
 * It checks the launcher hands over to MainActivity on the home tab. Then it polls until the home
 * screen shows its backend content and until ABTestManager has no allocation pending, and compares
 * the allocated test names. The steps follow startMainActivityController, written out so each
 * hand-over can be asserted.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import cws.CwsStubServer;
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.HomeScreenFragment;

/**
 * The program's start: launcher icon → LauncherActivity → MainActivity on the home tab, fed by the stand-in backend,
 * which also gives the A/B groups.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private CwsStubServer server;

    @Before
    public void startBackend() throws Exception {
        server = CwsStubServer.start(0);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void launcherOpensMainActivityOnTheHomeTabWithBackendData() throws Exception {
        ConsumerSearchApplication app = (ConsumerSearchApplication) RuntimeEnvironment.getApplication();
        // A returning install already holds an access token.
        ((AppPreferences) KoinJavaComponent.get(AppPreferences.class)).saveAccessToken("returning-install-token");

        Intent launch = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, LauncherActivity.class)
                .putExtra("uk.co.zalbezo.cws-proxy-endpoint", server.root())
                .putExtra("uk.co.zalbezo.skip-onboarding", true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Three seconds of virtual time, not real time, lets the launcher finish its start-up and
        // start MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Popped from the launcher's shadow; null means the launcher started nothing in that
        // window.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull("LauncherActivity started nothing", started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // Robolectric only records started activities, so MainActivity is built by hand from the
        // recorded intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        BottomNavigationView bottomNav = main.findViewById(R.id.bottom_navigation);
        assertEquals(R.id.action_home, bottomNav.getSelectedItemId());

        // The home fragment is tagged with its class name.
        HomeScreenFragment home = (HomeScreenFragment) main.getSupportFragmentManager()
                .findFragmentByTag(HomeScreenFragment.class.getName());
        assertNotNull("the home tab is not shown", home);
        List<String> texts = new ArrayList<>();
        // Up to 200 rounds 50 ms apart, about 10 s, refilling the list from the home view each
        // time; hidden TextViews are kept too.
        for (int i = 0; i < 200 && !texts.contains("Popular makes"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            collectTexts(home.requireView(), texts);
        }
        assertTrue("home screen texts: " + texts, texts.contains("Popular makes"));
        // The A/B groups come from the backend the launch named.
        ABTestManager abTestManager = KoinJavaComponent.get(ABTestManager.class);
        // Allocation is waited on separately from the home content, up to 200 rounds of 20 ms.
        for (int i = 0; i < 200 && abTestManager.getAllocationPending(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Compared as sets, so the reported order does not matter, but any extra or missing name
        // fails.
        assertEquals(Set.of("home-screen-collections-b", "fpa-finance-callout-a", "tfpoT"), abTestManager.getAllocatedTests());
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) {
            // String.valueOf turns a null text into "null" rather than throwing.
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
