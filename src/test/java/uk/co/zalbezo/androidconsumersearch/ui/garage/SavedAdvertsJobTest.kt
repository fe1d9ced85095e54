package uk.co.zalbezo.androidconsumersearch.ui.garage

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import cws.CwsStubServer
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.SearchResultsActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivity
import uk.co.zalbezo.androidconsumersearch.ui.garage.adverts.SavedAdvertViewHolder
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.SavedAdvertsFragment
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.SavedSectionFragment
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.HomeScreenFragment

/**
 * Saved adverts on the saved tab, for a signed-in user: an advert opened from the home screen's
 * popular makes and saved with its page's save action is listed there and kept on the account; the
 * row's "Delete advert" takes it off both; the list's "delete all expired" removes only the expired ones; an
 * expired advert opened from the list is removed from its own page.
 */
@RunWith(RobolectricTestRunner::class)
class SavedAdvertsJobTest {

    private lateinit var server: CwsStubServer

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun anAdvertSavedFromItsPageIsListedAndThenRemoved() {
        val main = signedInMain(server)
        val advert = openAdvertFromHome(main)
        val id = advert.intent.getStringExtra("AdvertId")!!
        shadowOf(advert).clickMenuItem(R.id.save_action_bar_button)
        waitUntil { server.savedAdvertIds(USER) == listOf(id) }
        val adverts = openSavedAdverts(main)
        waitUntil { rows(adverts)[id]?.title?.text?.startsWith("Aldemar") == true }

        rows(adverts)[id]!!.overflowIcon.performClick()
        chooseAndConfirm(0)
        waitUntil { rows(adverts).isEmpty() && server.savedAdvertIds(USER).isEmpty() }
    }

    @Test
    fun deletingAllExpiredKeepsTheLiveOnes() {
        saveOnServer(server, LIVE, EXPIRED)
        val adverts = openSavedAdverts(signedInMain(server))
        waitUntil { rows(adverts).keys == setOf(LIVE, EXPIRED) }

        adverts.requireView().findViewById<View>(R.id.saved_items_option_bar_overflow_icon).performClick()
        chooseAndConfirm(1)
        waitUntil { server.savedAdvertIds(USER) == listOf(LIVE) && rows(adverts).keys == setOf(LIVE) }
    }

    @Test
    fun anExpiredAdvertOpenedFromTheListIsRemovedFromItsPage() {
        saveOnServer(server, EXPIRED)
        val adverts = openSavedAdverts(signedInMain(server))
        waitUntil { rows(adverts).keys == setOf(EXPIRED) }

        rows(adverts)[EXPIRED]!!.itemView.findViewById<View>(R.id.saved_advert_cell).performClick()
        val advert = Robolectric.buildActivity(FullPageAdvertActivity::class.java, started(FullPageAdvertActivity::class.java)).setup().get()
        waitUntil { advert.navigationConfiguration?.removeEnabled == true }
        assertFalse(advert.navigationConfiguration!!.saveEnabled)

        shadowOf(advert).clickMenuItem(R.id.remove_action_bar_button)
        waitUntil { server.savedAdvertIds(USER).isEmpty() && advert.navigationConfiguration?.removeEnabled == false }
    }

    /** Picks the item in the menu just opened, then Delete in its prompt. */
    private fun chooseAndConfirm(item: Int) {
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(item)
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
    }

    /** Home's "Popular makes": Aldemar opens its results, and the first result opens its advert page. */
    private fun openAdvertFromHome(main: MainActivity): FullPageAdvertActivity {
        val home = main.supportFragmentManager.findFragmentByTag(HomeScreenFragment::class.java.name)!!.requireView()
        waitUntil { find(home) { it is TextView && it.text.toString() == "Aldemar" && it.isShown } != null }
        var make = find(home) { it is TextView && it.text.toString() == "Aldemar" }
        while (!make!!.hasOnClickListeners()) make = make.parent as View
        make.performClick()
        val results = Robolectric.buildActivity(SearchResultsActivity::class.java, started(SearchResultsActivity::class.java)).setup().get()
        val grid = find(results.window.decorView) { it is GridView } as GridView
        waitUntil { grid.childCount > 0 }
        grid.getChildAt(0).performClick()
        val advert = Robolectric.buildActivity(FullPageAdvertActivity::class.java, started(FullPageAdvertActivity::class.java)).setup().get()
        waitUntil { advert.findViewById<View>(R.id.advert_loaded).isShown && advert.navigationConfiguration?.saveEnabled == true }
        return advert
    }

    private fun find(view: View, test: (View) -> Boolean): View? = if (test(view)) view
        else (0 until ((view as? ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { find((view as ViewGroup).getChildAt(it), test) }

    internal companion object {
        const val USER = "100200300"
        const val TOKEN = "ut-100200300"
        const val LIVE = "202401150000001"
        const val EXPIRED = "202401150000008"

        fun signedInMain(server: CwsStubServer): MainActivity {
            val preferences = (RuntimeEnvironment.getApplication() as ConsumerSearchApplication).applicationPreferences
            preferences.saveAccessToken("at-test")
            preferences.saveURSDatabaseId(USER)
            preferences.saveUserToken(TOKEN)
            preferences.updateSearchLocation(SearchLocation().apply { postcode = "M1 1AA" })
            return startMainActivity(server)
        }

        /** The saved tab's adverts list, as the bottom navigation opens it. */
        fun openSavedAdverts(main: MainActivity): SavedAdvertsFragment {
            main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_save
            waitUntil { main.supportFragmentManager.findFragmentById(R.id.main_fragment_container) is SavedSectionFragment }
            val section = main.supportFragmentManager.findFragmentById(R.id.main_fragment_container)!!
            return section.childFragmentManager.fragments.filterIsInstance<SavedAdvertsFragment>().single()
        }

        /** The next screen the app started of that class (earlier ones are passed over). */
        fun started(activity: Class<*>): Intent {
            shadowOf(Looper.getMainLooper()).idle()
            return generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.first { it.component?.className == activity.name }
        }

        /** The advert rows the saved list shows, by advert id. */
        fun rows(adverts: SavedAdvertsFragment): Map<String, SavedAdvertViewHolder> {
            val list = adverts.getResultsView(adverts.view) ?: return emptyMap()
            return (0 until list.childCount).mapNotNull { list.getChildViewHolder(list.getChildAt(it)) as? SavedAdvertViewHolder }
                .filter { it.itemView.isShown }.associateBy { it.advertId!! }
        }

        /** Saved on the account from another device, as the app's own save to the cloud does. */
        fun saveOnServer(server: CwsStubServer, vararg advertIds: String) = advertIds.forEach { advertId ->
            val connection = URL("${server.root()}/sss/user-advert/user/$USER/advert/$advertId").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.setRequestProperty("User-Token", TOKEN)
            assertEquals(200, connection.responseCode)
        }

        fun waitUntil(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 15_000
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
    }
}
