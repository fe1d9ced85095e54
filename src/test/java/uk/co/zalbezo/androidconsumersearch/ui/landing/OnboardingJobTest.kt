/*
 * Drives a first app start end to end under Robolectric against a CwsStubServer that is started
 * and stopped around each test. Each screen is built by the test from the intent its predecessor
 * queued, and the main looper is advanced between steps so that posted work runs. Compose screens
 * are found through their semantics tree (composeRoot, then find) and clicked by invoking the
 * node's OnClick action. View-based screens are found by id and tapped through tapShown. Stored
 * consent and onboarding state are read from the Koin-provided OnboardingPreferences after the
 * toggle and after the back press.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ConsentOption
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.preferences.OnboardingState
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.landing.persistence.OnboardingPreferences
import uk.co.zalbezo.androidconsumersearch.ui.tapShown
import java.time.Duration

/** A first start: launcher → main screen → onboarding (carousel, notifications, consent, privacy settings) → back out. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobTest {

    /**
     * Set in startBackend and stopped in stopBackend, so every test runs against a freshly started
     * stub server.
     */
    private lateinit var server: CwsStubServer

    @Before
    fun startBackend() {
        server = CwsStubServer.start(0)
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    @Test
    fun firstStartRunsOnboardingThroughPrivacySettings() {
        val app = RuntimeEnvironment.getApplication()
        // Stored before the launcher is built, so LauncherActivity starts with a token already
        // saved; the assertion below then expects it to forward to MainActivity.
        KoinJavaComponent.get<AppPreferences>(AppPreferences::class.java).saveAccessToken("first-install-token")
        // The extra carries the stub server's root URL into the launcher.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, LauncherActivity::class.java)
            .putExtra("uk.co.zalbezo.cws-proxy-endpoint", server.root())
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().get()
        // Advances three seconds of looper time so the launcher's delayed work can run and queue
        // its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // nextStartedActivity pops the queued intent; Robolectric does not build that activity, so
        // the test builds MainActivity from it.
        val mainIntent = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, mainIntent.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val onboardingIntent = shadowOf(main).nextStartedActivity
        assertNotNull("the main screen did not start onboarding on a first start", onboardingIntent)
        assertEquals(OnboardingActivity::class.java.name, onboardingIntent.component!!.className)
        assertEquals(OnboardingActivity::class.java.name, onboardingIntent.component!!.className)

        // From here on, each click polls until its Compose button appears, so every onboarding
        // page must render before the next step can run.
        val controller = Robolectric.buildActivity(OnboardingActivity::class.java, onboardingIntent).setup()
        val onboarding = controller.get()
        click(onboarding, app.getString(R.string.get_started_first_time_user))
        click(onboarding, app.getString(R.string.notify_me))
        val shadow = shadowOf(onboarding)
        // If no permission was requested, the block is skipped and the flow goes on as if nothing
        // had been asked.
        shadow.lastRequestedPermission?.let { request ->
            // The user allows notifications in the system dialog.
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            // Returns by hand what a granting dialog would: one PERMISSION_GRANTED entry for each
            // requested permission name, with the request's own code.
            onboarding.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        }
        click(onboarding, app.getString(R.string.more_info))

        // The privacy settings are view-based, so the toggle is found by id rather than through
        // semantics.
        val toggle = waitForView(onboarding, R.id.privacyAllowConsentToggle)
        // The id names a container; switchIn takes its first CompoundButton in depth-first order,
        // and tapShown taps that switch.
        tapShown(switchIn(toggle)!!)
        // Lets the switch's listener and any posted storage work run before the preference is
        // read.
        frames()
        val prefs = KoinJavaComponent.get<OnboardingPreferences>(OnboardingPreferences::class.java)
        assertEquals(ConsentOption.HAS_CONSENT, prefs.consentPermission)

        // The assertions below expect this single back press both to store onboarding as SEEN and
        // to finish the activity.
        onboarding.onBackPressedDispatcher.onBackPressed()
        frames()
        assertEquals(OnboardingState.SEEN, prefs.onboardingState)
        assertTrue("onboarding did not close", onboarding.isFinishing)
        // A signed-out user is offered sign-in on the way out, over the main screen.
        val exit = shadowOf(onboarding).nextStartedActivity
        assertNotNull("onboarding's exit opened nothing", exit)
        assertTrue(exit.component!!.className, exit.component!!.className.contains("SignIn"))
    }

    /**
     * Each call advances 20 × 20 ms = 400 ms of looper time in small steps, so work posted during
     * one step runs in a later one.
     */
    private fun frames() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /**
     * Polls up to 100 times, each with 400 ms of looper time and 20 ms of real sleep for other
     * threads; on failure the message lists every text on screen.
     */
    private fun click(activity: Activity, text: String) {
        var node: SemanticsNode? = null
        for (i in 0 until 100) {
            frames()
            node = composeRoot(activity.window.decorView)?.semanticsOwner?.rootSemanticsNode?.let { find(it, text) }
            if (node != null) break
            Thread.sleep(20)
        }
        assertNotNull("no \"$text\" button on screen: " + composeRoot(activity.window.decorView)?.semanticsOwner?.rootSemanticsNode?.let { texts(it) }, node)
        // Invokes the node's semantic click action directly rather than sending a touch event.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    /**
     * Depth-first, parent before children: a clickable node matches when its own text or any
     * descendant's text equals text exactly, so a clickable wrapper is returned rather than the
     * Text inside it.
     */
    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        if (node.config.contains(SemanticsActions.OnClick) && texts(node).contains(text)) return node
        return node.children.firstNotNullOfOrNull { find(it, text) }
    }

    /**
     * Pre-order list of every Text value on the node and its descendants; a node holding several
     * texts contributes each one.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }) + node.children.flatMap { texts(it) }

    /**
     * Depth-first search for the first view that is a ViewRootForTest, the Compose host; null
     * while no Compose content is attached, which click treats as not found.
     */
    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Returns the view itself when it is a CompoundButton, otherwise the first one among its
     * descendants in depth-first order, or null.
     */
    private fun switchIn(view: View): CompoundButton? {
        if (view is CompoundButton) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) switchIn(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Up to 100 tries of 400 ms of looper time each; the error names the id's resource entry.
     */
    private fun waitForView(activity: Activity, id: Int): View {
        for (i in 0 until 100) {
            frames()
            activity.findViewById<View>(id)?.let { return it }
        }
        throw AssertionError("view ${activity.resources.getResourceEntryName(id)} never showed")
    }
}
