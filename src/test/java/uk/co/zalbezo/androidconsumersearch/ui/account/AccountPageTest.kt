/*
 * Robolectric tests start the main activity against a stub backend that is created before each
 * test and stopped after it, switch the bottom navigation to the account tab, and check the tab's
 * shown texts, the intents it starts and the fragments it holds. Every action follows one pattern:
 * act on a view, idle the main looper so posted work runs, then read the next started intent from
 * the application's shadow or collect the texts of all shown TextViews. A signed-in state is made
 * by writing user details into the AppPreferences held by Koin, so signedIn must run before the
 * activity starts. Texts are polled because backend answers can arrive after a single idle.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import cws.CwsStubServer
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.ui.activity.AboutActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullScreenWebActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivityController
import uk.co.zalbezo.androidconsumersearch.ui.activity.VpcActivity
import uk.co.zalbezo.androidconsumersearch.ui.about.AboutLink
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATAlertDialog
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATPromptDialog
import uk.co.zalbezo.androidconsumersearch.ui.mma.MMAWebViewFragment
import uk.co.zalbezo.androidconsumersearch.ui.tapShown
import uk.co.zalbezo.androidconsumersearch.ui.privacy.PrivacySettingsManagerFragment
import uk.co.zalbezo.androidconsumersearch.util.timerFlow
import java.time.Duration

/**
 * The account tab signed out: the backend's sign-in section and the value-your-car prompt show, and
 * its rows open about, theme, vehicle check and privacy settings; manage alerts asks for sign-in first.
 * Signed in: the tab takes a finger touch; signing out, or deleting the account from About, leaves none of the
 * account's sections, and the header's rebook opens the advert's rebook page, which Back leaves for the account tab.
 * The e-mail verification section's resend countdown counts down in full each time it is collected.
 */
@RunWith(RobolectricTestRunner::class)
class AccountPageTest {

    /**
     * Set in startBackend and stopped in stopBackend, so each test gets its own server instance.
     */
    private lateinit var server: CwsStubServer
    /**
     * The shadow of this application queues every intent the screens start; nextStarted and the
     * draining loops read from it.
     */
    private val app get() = RuntimeEnvironment.getApplication() as Application

    @Before
    fun startBackend() {
        server = CwsStubServer.start(0)
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    @Test
    fun signedOutAccountPageShowsSignInAndOpensItsLinks() {
        // openAccountTab drains the intents the start-up opened, so each nextStarted below sees
        // only what the preceding click started.
        val main = openAccountTab()
        val texts = waitForTexts(main, "Your account")
        // containsAll ignores order and extra texts; the message prints everything collected so a
        // failure shows what was on screen.
        assertTrue("account texts: $texts", texts.containsAll(listOf("Your account", "Sign in to see your saved vehicles and searches",
            "What's it worth?", "Value your car")))

        // Each click is paired with one nextStarted, which takes the oldest queued intent, so
        // clicks and checks must stay in this order.
        click(main, R.id.account_about_app_text)
        assertEquals(AboutActivity::class.java.name, nextStarted().component?.className)
        click(main, R.id.account_theme)
        // ThemeActivity is compared by its full class name, not by a class reference.
        assertEquals("uk.co.zalbezo.androidconsumersearch.ui.account.theme.ThemeActivity", nextStarted().component?.className)
        click(main, R.id.account_vehicle_check_button)
        assertEquals(VpcActivity::class.java.name, nextStarted().component?.className)
        click(main, R.id.account_privacy_settings)
        // Privacy settings opens as a fragment, not an activity, so it is found by walking every
        // fragment manager with shown.
        assertTrue(shown(main.supportFragmentManager).any { it is PrivacySettingsManagerFragment })
        // Popping it puts the account tab back on top before the next row is clicked.
        main.supportFragmentManager.popBackStackImmediate()
        // Manage alerts needs an account: signed out, it asks for sign-in and opens the alerts after it.
        click(main, R.id.account_manage_alerts_button)
        val signIn = nextStarted()
        assertEquals("uk.co.zalbezo.androidconsumersearch.ui.activity.SignInActivity", signIn.component?.className)
        // The sign-in intent carries the event to run once signed in, under the SYSTEM_EVENT key's
        // name.
        assertEquals(SystemEvent.OPEN_MANAGE_ALERTS_COMPOSABLE, signIn.getSerializableExtra(EventKey.SYSTEM_EVENT.name))
    }

    @Test
    fun vehicleCheckOpensTheCheckPageAndStepsAside() {
        val main = openAccountTab()
        click(main, R.id.account_vehicle_check_button)
        // Built from the intent the button started, so the activity gets the same extras; setup
        // takes it through create, start and resume.
        val vpc = Robolectric.buildActivity(VpcActivity::class.java, nextStarted()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val web = nextStarted()
        assertEquals(FullScreenWebActivity::class.java.name, web.component?.className)
        assertTrue(web.getStringExtra("keyUrl"), web.getStringExtra("keyUrl")!!.startsWith("https://www.vehicle-marketplace.example/cars/vehicle-check"))
        // The activity finished itself once it had started the web page.
        assertTrue(vpc.isFinishing)
    }

    @Test
    fun signingOutFromTheAccountTabLeavesNoAccountSections() {
        // User details are written before openAccountTab, which then waits for the greeting rather
        // than the signed-out text.
        signedIn("100200300", "driver@example.com")
        val main = openAccountTab("Hello, Sam")
        // The view is kept across sign-out, so its visibility after sign-out is checked on the
        // same object.
        val savedSection = main.findViewById<View>(R.id.afterMyVehicles)
        assertTrue(savedSection.isShown)

        val button = main.findViewById<TextView>(R.id.signInModuleButton)
        assertEquals("Sign out", button.text.toString())
        // Tapping only opens a confirmation dialog; the idle lets it show, and button1 is its
        // positive button.
        tapShown(button)
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()

        val texts = waitForTexts(main, "Your account")
        // The preferences themselves must be cleared, not only the screen.
        assertFalse(KoinJavaComponent.get<AppPreferences>(AppPreferences::class.java).isUserLoggedIn)
        assertTrue("account texts: $texts", texts.contains("Sign in to see your saved vehicles and searches"))
        assertFalse("account texts: $texts", texts.any { it in listOf("Hello, Sam", "driver@example.com") })
        assertFalse(savedSection.isShown)
        // The same button view now offers sign-in, so its label changed in place.
        assertEquals("Sign in", button.text.toString())
    }

    @Test
    fun aSignedInTabTakesAFingerTouch() {
        signedIn("100200300", "driver@example.com")
        val main = openAccountTab("Hello, Sam")
        val tab = main.findViewById<View>(R.id.account_scroll_view)
        // getLocationInWindow fills the view's top-left corner in window coordinates; adding half
        // the size gives the centre, e.g. corner (0, 100) with size 400×800 gives (200, 500).
        val at = IntArray(2).also { tab.getLocationInWindow(it) }
        val (x, y) = (at[0] + tab.width / 2).toFloat() to (at[1] + tab.height / 2).toFloat()
        // A down then an up at one point form a tap; each event takes the current uptime as both
        // its down and event time.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val now = SystemClock.uptimeMillis()
            // Dispatched at the decor view so the touch passes through the whole hierarchy as a
            // real one would.
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(main).contains("Hello, Sam"))
    }

    @Test
    fun deletingTheAccountFromAboutLeavesTheSignedOutTab() {
        signedIn("100200300", "driver@example.com")
        // As in openAccountTab, but the controller is kept so the main activity can be paused and
        // resumed around About.
        KoinJavaComponent.get<AppPreferences>(AppPreferences::class.java).saveAccessToken("returning-install-token")
        val controller = startMainActivityController(server)
        val main = controller.get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_account
        waitForTexts(main, "Hello, Sam")
        while (shadowOf(app).nextStartedActivity != null) { /* drop what the start opened */ }

        click(main, R.id.account_about_app_text)
        // The main activity is paused and stopped as it would be behind About.
        controller.pause().stop()
        val about = Robolectric.buildActivity(AboutActivity::class.java, nextStarted()).setup().get()
        val links = about.findViewById<ListView>(R.id.listView)
        // Scans the list for the row whose item is DELETE_ACCOUNT; first throws if no row matches.
        val row = (0 until links.count).first { links.getItemAtPosition(it) == AboutLink.DELETE_ACCOUNT }
        // performItemClick needs a row view, so one is made from the adapter for that position.
        links.performItemClick(links.adapter.getView(row, null, links), row, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // Two dialogs are confirmed in turn, the prompt first and then the alert, each found by a
        // tag equal to its class name.
        for (tag in listOf(ATPromptDialog::class.java.name, ATAlertDialog::class.java.name)) {
            var dialog: DialogFragment? = null
            // A dialog may not exist yet after one idle, so this polls up to 100 times at 50 ms,
            // about five seconds.
            for (i in 0 until 100) {
                dialog = about.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
                if (dialog != null) break
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            (dialog!!.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Finishing About leaves the main activity to be restarted below.
        about.finish()

        // Back on the account tab: signed out, with nothing of the deleted account.
        controller.restart().resume()
        val texts = waitForTexts(main, "Sign in to see your saved vehicles and searches")
        assertTrue("account texts: $texts", texts.containsAll(listOf("Sign in to see your saved vehicles and searches", "What's it worth?", "Value your car")))
        assertFalse("account texts: $texts", texts.any { it in listOf("Hello, Sam", "driver@example.com") })
    }

    @Test
    fun rebookFromTheAccountHeaderOpensTheAdvertsRebookPage() {
        // The stand-in's seller placed an advert 26 days ago; with 2 of its 28 days left the header offers a rebook.
        signedIn("100200302", "seller@example.com")
        val main = openAccountTab("Rebook")
        assertTrue(texts(main).contains("Your advert ends in 2 days"))

        click(main, R.id.car_alerts_button)

        // single fails if no rebook page, or more than one, is held.
        val rebook = shown(main.supportFragmentManager).filterIsInstance<MMAWebViewFragment>().single()
        val url = rebook.requireArguments().getString("keyMMAUrl")!!
        // The page address must end with the redirect to the advert's rebook path.
        assertTrue(url, url.endsWith("redirect-to=/rebook-advert/209900000000001"))

        // The back key returns from the rebook page to the account tab.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) main.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(main.supportFragmentManager).none { it is MMAWebViewFragment })
        assertTrue(texts(main).contains("Your advert ends in 2 days"))
    }

    @Test
    fun theEmailResendCountdownCountsDownAgainWhenCollectedAgain() {
        // The same flow object is collected twice and must give the full sequence both times, so
        // each collection starts its own countdown.
        val countdown = timerFlow(0, 30, 10)
        assertEquals(listOf(3, 2, 1, 0), runBlocking { countdown.toList() })
        assertEquals(listOf(3, 2, 1, 0), runBlocking { countdown.toList() })
    }

    /**
     * Writes a user id, a token made as "ut-" plus that id, and an e-mail address into the
     * preferences the app reads when it starts.
     */
    private fun signedIn(userId: String, email: String) {
        KoinJavaComponent.get<AppPreferences>(AppPreferences::class.java).apply {
            saveURSDatabaseId(userId)
            saveUserToken("ut-$userId")
            saveUserEmailAddress(email)
        }
    }

    /**
     * until is the text whose appearance shows the tab is ready; the signed-out default is "Value
     * your car".
     */
    private fun openAccountTab(until: String = "Value your car"): MainActivity {
        // An access token is saved first, as the deletion test also does.
        KoinJavaComponent.get<AppPreferences>(AppPreferences::class.java).saveAccessToken("returning-install-token")
        val main = startMainActivity(server)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_account
        waitForTexts(main, until)
        // nextStartedActivity removes one intent each call, so the empty loop ends once the queue
        // is empty.
        while (shadowOf(app).nextStartedActivity != null) { /* drop what the start opened */ }
        return main
    }

    /**
     * Throws AssertionError so a missing start fails the test with a clear message.
     */
    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("nothing was started")

    /**
     * The idle after the tap lets started activities and committed fragments exist before the
     * caller checks them.
     */
    private fun click(activity: Activity, id: Int) {
        tapShown(activity.findViewById(id))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Lists every fragment the manager holds, each followed by those of its child manager, depth
     * first.
     */
    private fun shown(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + shown(it.childFragmentManager) }

    /**
     * Polls up to 200 times, sleeping 20 ms and advancing the main looper by 20 ms each time; the
     * last texts are returned even if text never shows, so the caller's assertion reports them.
     */
    private fun waitForTexts(activity: Activity, text: String): List<String> {
        var texts = texts(activity)
        for (i in 0 until 200) {
            if (texts.contains(text)) break
            Thread.sleep(20)
            // idleFor moves the looper's clock forward, so work posted with a delay also runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            texts = texts(activity)
        }
        return texts
    }

    private fun texts(activity: Activity): List<String> = ArrayList<String>().also { collectTexts(activity.window.decorView, it) }

    private fun collectTexts(view: View, out: MutableList<String>) {
        // isShown needs the view and all its ancestors visible; buttons are TextViews, so their
        // labels are collected too.
        if (view is TextView && view.isShown) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
