package uk.co.zalbezo.androidconsumersearch.ui.garage

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import cws.CwsStubServer
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivity
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.SavedSearchesFragment
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.SavedSectionFragment
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil

/**
 * Saved searches on the saved tab's Searches, for a signed-in user: a saved search's alert is
 * switched on and off, it is renamed and deleted, each kept on the account.
 */
@RunWith(RobolectricTestRunner::class)
class SavedSearchesEditJobTest {

    private lateinit var server: CwsStubServer
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aSavedSearchIsRenamedItsAlertToggledAndDeleted() {
        val (_, searches) = savedSearchListed()

        row(searches, NAME).findViewById<CompoundButton>(R.id.alerts_switch).performClick()
        waitUntil { onServer()?.get("alert")?.asBoolean == true }
        settled(searches)
        row(searches, NAME).findViewById<CompoundButton>(R.id.alerts_switch).performClick()
        waitUntil { onServer()?.get("alert")?.asBoolean == false }

        // The row's overflow "edit name", then the name typed in its dialog and Done.
        app.eventBus.activateSystemEvent(SystemEvent.SAVED_SEARCH_OVERFLOW_EDIT_SEARCH,
            mutableMapOf<EventKey, Any>(EventKey.SAVED_SEARCH to settled(searches)))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        findEditText(dialog.window!!.decorView)!!.setText("Weekend car")
        dialog.findViewById<View>(android.R.id.button1).performClick()
        waitUntil { onServer()?.get("name")?.asString == "Weekend car" }

        // The row's overflow "delete", then Yes in its prompt.
        app.eventBus.activateSystemEvent(SystemEvent.DELETE_SEARCH,
            mutableMapOf<EventKey, Any>(EventKey.SAVED_SEARCH to settled(searches)))
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        waitUntil { server.savedSearches(USER).isEmpty() && searches.adapter.searches.isEmpty() }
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

    /**
     * Each change starts a sync that stores the account's copies afresh (new local ids), and the
     * overflow refuses edits while it runs: wait for it to end and the list to be reloaded.
     */
    private fun settled(searches: SavedSearchesFragment): SavedSearch {
        var stored: Int? = null
        waitUntil {
            stored = if (app.isGarageSyncing()) null else runBlocking { app.applicationObjectFactory.savedSearchStore.getSavedSearches() }.singleOrNull()?.dbId
            stored != null && searches.savedSearches.singleOrNull()?.dbId == stored
        }
        return searches.savedSearches.single()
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

    private fun findEditText(view: View): EditText? {
        if (view is EditText) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findEditText(view.getChildAt(i))?.let { return it }
        return null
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
