package uk.co.zalbezo.androidconsumersearch.ui.garage

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import cws.CwsStubServer
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.SearchResultsActivity
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.SavedSearchesFragment
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.SavedSectionFragment
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil

/**
 * Saved searches on the saved tab's Searches, for a signed-in user: a search saved from the save
 * search screen is kept on the account, listed, and runs into its results.
 */
@RunWith(RobolectricTestRunner::class)
class SavedSearchesJobTest {

    private lateinit var server: CwsStubServer
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aSavedSearchIsListedAndRunsIntoItsResults() {
        val (main, searches) = savedSearchListed()
        generateSequence { shadowOf(main).nextStartedActivity }.toList()

        row(searches, NAME).findViewById<View>(R.id.saved_search_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        check(started.any { it.component?.className == SearchResultsActivity::class.java.name }) { "started $started" }
        assertEquals("Aldemar", app.searchManager.getSearchCriteria(NavigationRoute.SEARCH_CARS).getParameterValue(SearchRefinement.MAKE))
    }

    /** Signs in, saves a search as the save search screen does, and opens it on the Searches tab. */
    private fun savedSearchListed(): Pair<MainActivity, SavedSearchesFragment> {
        app.applicationPreferences.saveAccessToken("at-test")
        app.applicationPreferences.saveURSDatabaseId(USER)
        app.applicationPreferences.saveUserToken(TOKEN)
        val main = startMainActivity(server)

        SearchCriteriaUtil.buildAndInjectCriteriaForRoute(app.searchManager,
            mapOf("make" to arrayListOf("Aldemar"), "postcode" to arrayListOf("M1 1AA")), NavigationRoute.SEARCH_CARS, true)
        val criteria = app.searchManager.getSearchCriteria(NavigationRoute.SEARCH_CARS)
        // As SaveSearchFormFragment.requestSave, alerts off.
        app.eventBus.activateSystemEvent(SystemEvent.REQUEST_SAVE_SEARCH, mutableMapOf<EventKey, Any>(EventKey.SAVED_SEARCH to
            SavedSearch(null, NAME, criteria.channel, false, null, SearchCriteriaUtil.copy(criteria), "", Date())))
        waitUntil { onServer()?.get("name")?.asString == NAME }

        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_save
        var section: Fragment? = null
        waitUntil { section = main.supportFragmentManager.findFragmentById(R.id.main_fragment_container); section is SavedSectionFragment }
        section!!.requireView().findViewById<TabLayout>(R.id.saved_tabs).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val searches = section!!.childFragmentManager.fragments.filterIsInstance<SavedSearchesFragment>().single()
        waitUntil { searches.savedSearches.any { it.name == NAME } }
        return main to searches
    }

    private fun onServer(): JsonObject? = server.savedSearches(USER).singleOrNull()

    private fun row(searches: SavedSearchesFragment, name: String): View {
        val list = searches.requireView().findViewById<RecyclerView>(R.id.fragment_saved_items_recycler_view)
        var found: View? = null
        waitUntil {
            found = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.search_name)?.text?.toString() == name }
            found != null
        }
        return found!!
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private companion object {
        const val USER = "100200300"
        const val TOKEN = "ut-100200300"
        const val NAME = "Aldemar near M1"
    }
}
