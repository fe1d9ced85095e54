/*
 * Robolectric test that starts the program through the launcher as a returning user and taps each
 * bottom navigation item in turn. For each tab it checks that the main container holds the tab's
 * fragment type and that the item is selected. It also checks the navigation ends at the bottom of
 * the content, with the container ending exactly at its top. Home is tapped last, so the start
 * tab's screen is also reached by a tap.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.ui.account.AccountFragment
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.SavedSectionFragment
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.HomeScreenFragment
import uk.co.zalbezo.androidconsumersearch.ui.search.AbstractSearchFormFragment
import uk.co.zalbezo.androidconsumersearch.ui.tapShown
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.SellFragment
import java.time.Duration

/** The main screen's bottom navigation, at the bottom: each tab a user taps puts its screen in the main container above it. */
@RunWith(RobolectricTestRunner::class)
class MainNavigationJobTest {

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
    fun bottomNavigationOpensEachTab() {
        val app = RuntimeEnvironment.getApplication()
        KoinJavaComponent.get<AppPreferences>(AppPreferences::class.java).saveAccessToken("returning-install-token")
        val main = startMainActivity(server)
        val bottomNav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)

        // Pairs each item with the fragment class expected in the container; isInstance accepts
        // subclasses, so the search tab matches its abstract base.
        val tabs = listOf(
            R.id.action_search to AbstractSearchFormFragment::class.java,
            R.id.action_save to SavedSectionFragment::class.java,
            R.id.action_sell to SellFragment::class.java,
            R.id.action_account to AccountFragment::class.java,
            R.id.action_home to HomeScreenFragment::class.java)
        for ((item, screen) in tabs) {
            tapShown(bottomNav.findViewById<View>(item))
            var shown: Fragment? = null
            // Up to 40 rounds of 50 ms virtual time, 2 s, for the transaction to commit; shown
            // keeps the last fragment so a failure names it.
            for (i in 0 until 40) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                shown = main.supportFragmentManager.findFragmentById(R.id.main_fragment_container)
                if (screen.isInstance(shown)) break
            }
            assertTrue("tab ${app.resources.getResourceEntryName(item)} shows $shown", screen.isInstance(shown))
            assertEquals(item, bottomNav.selectedItemId)
            // The navigation sits at the bottom of the screen, and the tab's screen fills the space above it.
            val content = main.findViewById<View>(android.R.id.content)
            val container = main.findViewById<View>(R.id.main_fragment_container)
            // In screen coordinates: content at y 0 with height 1800 ends at 1800, which must also
            // be the navigation's bottom, and the navigation's top must be the container's bottom,
            // leaving no overlap or gap.
            assertEquals(bottom(content), bottom(bottomNav))
            assertEquals(top(bottomNav), bottom(container))
            assertTrue("tab ${app.resources.getResourceEntryName(item)}'s screen has no room", shown!!.requireView().height > 0)
        }
    }

    /**
     * Screen y of the view's top edge.
     */
    private fun top(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[1]

    /**
     * Top plus height: the first screen row below the view.
     */
    private fun bottom(view: View) = top(view) + view.height
}
