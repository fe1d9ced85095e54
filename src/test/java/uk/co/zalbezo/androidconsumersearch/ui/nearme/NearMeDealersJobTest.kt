/*
 * Searches for car dealers near a postcode from the main screen's search tab, against a stub
 * server started per test, then checks the list that NearMeActivity shows. The test drives real
 * views: it selects the bottom-navigation item and the second search tab, types into the postcode
 * field found by its hint, and taps search once the button is enabled. Every lookup goes through
 * waitFor, which alternates a short real sleep with looper time so that answers arriving on other
 * threads reach the UI.
 */
package uk.co.zalbezo.androidconsumersearch.ui.nearme

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import cws.CwsStubServer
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
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.NearMeActivity
import uk.co.zalbezo.androidconsumersearch.ui.tapShown
import java.time.Duration

/** Search tab → car dealers tab → a postcode → NearMeActivity lists the stand-in's car dealers near it, not its bikes-only one. */
@RunWith(RobolectricTestRunner::class)
class NearMeDealersJobTest {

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
    fun dealersNearAPostcodeAreListed() {
        val app = RuntimeEnvironment.getApplication()
        KoinJavaComponent.get<AppPreferences>(AppPreferences::class.java).saveAccessToken("returning-install-token")
        val main = startMainActivity(server)

        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_search
        // Waits for at least two tabs, since getTabAt(1) below would otherwise return null.
        val tabs = waitFor(main) { main.findViewById<TabLayout>(R.id.search_tabs)?.takeIf { it.tabCount > 1 } }
        tabs.getTabAt(1)!!.select()
        // The field is matched by its hint text: the first EditText in depth-first order whose
        // hint equals postcode_hint.
        val postcode = waitFor(main) { find(main.window.decorView) { it is EditText && it.hint == app.getString(R.string.postcode_hint) } as EditText? }
        postcode.setText("M1 1AA")
        // Simulates the keyboard's Done so the form handles the postcode before search is tapped.
        postcode.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
        // Tapping waits for the button to be enabled, which happens only once the form has taken
        // the postcode.
        tapShown(waitFor(main) { main.findViewById<View>(R.id.search)?.takeIf { it.isEnabled } })

        val started = waitFor(main) { shadowOf(main).nextStartedActivity }
        assertEquals(NearMeActivity::class.java.name, started.component!!.className)
        val nearMe = Robolectric.buildActivity(NearMeActivity::class.java, started).setup().get()
        // Looks for NearMeListFragment both among the top-level fragments and among their
        // children, and waits until its texts include "Riverside Cars", meaning the results have
        // rendered.
        val list = waitFor(nearMe) { (nearMe.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments } + nearMe.supportFragmentManager.fragments)
            .filterIsInstance<NearMeListFragment>().firstOrNull()?.view?.let { texts(it) }?.takeIf { it.contains("Riverside Cars") } }
        // The stand-in's Manchester dealer is nearest to M1 1AA, then the Leeds one.
        assertTrue(list.toString(), list.indexOf("Northgate Motors") in 0 until list.indexOf("Riverside Cars"))
        assertTrue(list.toString(), list.contains("3"))
        // The motorcycle dealer in the stub data must not appear in the car dealers' list.
        assertFalse(list.toString(), list.contains("Didsbury Motorcycles"))
    }

    /**
     * One step: 20 ms of real time for background threads, then 20 ms of looper time.
     */
    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /**
     * Up to 250 steps (about 5 s real plus 5 s of looper time); returns the first non-null value,
     * and on timeout lists every text on screen.
     */
    private fun <T> waitFor(activity: Activity, get: () -> T?): T {
        for (i in 0 until 250) {
            idle()
            get()?.let { return it }
        }
        throw AssertionError("never came: " + texts(activity.window.decorView))
    }

    /**
     * Pre-order depth-first search in which the parent is tested before its children and the first
     * match wins.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * Texts of every TextView in tree order; EditText and Button count, since both extend
     * TextView.
     */
    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString()) else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
}
