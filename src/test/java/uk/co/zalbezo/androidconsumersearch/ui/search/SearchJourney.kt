/*
 * Shared steps for the search, advert and saved-items tests, all driven through the real screens
 * against a CwsStubServer. Each step finds views by text or id and taps them through tapShown.
 * When a screen starts another, openedFrom builds that activity from the queued intent and pauses
 * the one beneath it. The stub server answers on other threads, so every wait goes through
 * waitUntil, which alternates a 20 ms real sleep with draining the main looper for up to 15 s.
 * signedInMain adds account ids on top of signedOutMain's preferences, and saveOnServer posts to
 * the same stub server the app talks to.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import cws.CwsStubServer
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.SaveSearchActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.SearchResultsActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivityController
import uk.co.zalbezo.androidconsumersearch.ui.garage.adverts.SavedAdvertViewHolder
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.SavedAdvertsFragment
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.SavedSearchesFragment
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.SavedSectionFragment
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.HomeScreenFragment
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/**
 * The steps a user takes on the program's own screens (a search, an advert opened from home, the saved tab), for the
 * search, advert and saved-items job tests.
 */
object SearchJourney {

    /** The stand-in's driver, whom [signedInMain] signs in. */
    const val USER = "100200300"
    /**
     * Sent as the User-Token header by saveOnServer and stored as the app's user token by
     * signedInMain, so both act for the same account.
     */
    const val TOKEN = "ut-100200300"

    /** Starts the program as a returning install, signed out, whose postcode is M1 1AA. */
    fun signedOutMain(server: CwsStubServer): ActivityController<MainActivity> {
        // Written to the application's preferences before the main activity exists, so startup
        // already sees them.
        val preferences = (RuntimeEnvironment.getApplication() as ConsumerSearchApplication).applicationPreferences
        preferences.saveAccessToken("at-test")
        preferences.updateSearchLocation(SearchLocation().apply { postcode = "M1 1AA" })
        return startMainActivityController(server)
    }

    /** As [signedOutMain], signed in as the stand-in's driver. */
    fun signedInMain(server: CwsStubServer): ActivityController<MainActivity> {
        val preferences = (RuntimeEnvironment.getApplication() as ConsumerSearchApplication).applicationPreferences
        // Both ids are stored first; signedOutMain then adds the access token and postcode and
        // starts the main screen, so every value is in place before startMainActivityController.
        preferences.saveURSDatabaseId(USER)
        preferences.saveUserToken(TOKEN)
        return signedOutMain(server)
    }

    /** Home's "Popular makes": Aldemar opens its results, and the first result titled [title] opens its advert page. */
    fun openAdvertFromHome(main: ActivityController<MainActivity>, title: String = "Aldemar Breeze"): FullPageAdvertActivity {
        // The search for the text is scoped to HomeScreenFragment's view, so the same text
        // elsewhere on the screen is not matched.
        tap(main.get().supportFragmentManager.findFragmentByTag(HomeScreenFragment::class.java.name)!!.requireView(), "Aldemar")
        val results = openedFrom(main, SearchResultsActivity::class.java)
        // Waits until the results list has at least one laid-out row before looking for title in
        // it.
        tapInList(waitFor { results.get().findViewById<AbsListView>(android.R.id.list)?.takeIf { it.childCount > 0 } }, title)
        val advert = openedFrom(results, FullPageAdvertActivity::class.java).get()
        // Waits until advert_loaded and all its ancestors are visible.
        waitUntil { advert.findViewById<View>(R.id.advert_loaded).isShown }
        return advert
    }

    /** The saved tab's adverts list, as the bottom navigation opens it. */
    fun openSavedAdverts(main: MainActivity): SavedAdvertsFragment {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_save
        // The fragment swap after the navigation change happens later, so this waits for
        // SavedSectionFragment to be in the container.
        val section = waitFor { main.supportFragmentManager.findFragmentById(R.id.main_fragment_container) as? SavedSectionFragment }
        // single() throws when the section holds no SavedAdvertsFragment or more than one.
        return section.childFragmentManager.fragments.filterIsInstance<SavedAdvertsFragment>().single()
    }

    /** The advert rows the saved list shows, by advert id. */
    fun rows(adverts: SavedAdvertsFragment): Map<String, SavedAdvertViewHolder> {
        // A null results view gives an empty map. Only rows currently attached and shown are
        // included. If two shown rows share an advert id, the later row overwrites the earlier
        // one, and a row with a null advertId throws.
        val list = adverts.getResultsView(adverts.view) ?: return emptyMap()
        return (0 until list.childCount).mapNotNull { list.getChildViewHolder(list.getChildAt(it)) as? SavedAdvertViewHolder }
            .filter { it.itemView.isShown }.associateBy { it.advertId!! }
    }

    /** Saved on the driver's account from another device, as the app's own save to the cloud does. */
    fun saveOnServer(server: CwsStubServer, vararg advertIds: String) = advertIds.forEach { advertId ->
        val connection = URL("${server.root()}/sss/user-advert/user/$USER/advert/$advertId").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Token", TOKEN)
        assertEquals(200, connection.responseCode)
    }

    /**
     * The bottom navigation's Search, a postcode typed on the form, each (row, option) picked on the form's own rows and
     * the search button: returns the results screen it opens.
     */
    fun searchFromTheForm(main: ActivityController<MainActivity>, postcode: String, vararg picks: Pair<String, String>)
            : ActivityController<SearchResultsActivity> {
        // searchForm switches to the Search tab first, so the rows exist before the postcode is
        // typed.
        val rows = searchForm(main.get())
        enterPostcode(rows, postcode)
        for ((row, option) in picks) {
            // Tapping a row fills search_options_list with that row's options, where option is
            // then tapped. Picks run in order: for example "Min price" to "£10,000", then "Max
            // price" to "£20,000".
            tapInList(rows, row)
            tapInList(main.get().findViewById(R.id.search_options_list), option)
        }
        val search = main.get().findViewById<View>(R.id.search)
        // Waits for the search button to become enabled before tapping it.
        waitUntil { search.isEnabled }
        tapShown(search)
        // openedFrom leaves the main activity paused beneath the results.
        return openedFrom(main, SearchResultsActivity::class.java)
    }

    /** The bottom navigation's Search: returns the search form's rows. */
    fun searchForm(main: Activity): ListView {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_search
        // Waits until the form's list is shown and its adapter holds more than two rows.
        return waitFor { main.findViewById<ListView>(R.id.right_drawer_list)?.takeIf { it.isShown && it.adapter.count > 2 } }
    }

    /** Types [postcode] in the form's postcode row and presses the keyboard's done. */
    fun enterPostcode(rows: ListView, postcode: String): EditText {
        // The first shown EditText among the rows is taken as the postcode field.
        val field = waitFor { find(rows) { it is EditText && it.isShown } as EditText? }
        field.setText(postcode)
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // One idle step lets the form handle the Done action before the caller goes on.
        idle()
        return field
    }

    /** The results screen's Save action, for a signed-in user: returns the save search screen it opens. */
    fun saveFromTheResults(results: ActivityController<SearchResultsActivity>): ActivityController<SaveSearchActivity> {
        // Waits until the save button is visible before tapping it.
        tapShown(waitFor { results.get().findViewById<View>(R.id.save_action_bar_button)?.takeIf { it.isShown } })
        return openedFrom(results, SaveSearchActivity::class.java)
    }

    /**
     * Back on the program's first screen (Android resumes it as the screens above close), the bottom navigation's Saved
     * and its Searches tab: returns the saved searches' list.
     */
    fun savedSearches(main: ActivityController<MainActivity>): SavedSearchesFragment {
        // openedFrom left the main activity paused, so it is resumed before its navigation is
        // used.
        main.resume()
        main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_save
        val section = waitFor { main.get().supportFragmentManager.findFragmentById(R.id.main_fragment_container) as? SavedSectionFragment }
        // Tab index 1 is the second tab; selecting it makes SavedSearchesFragment the child that
        // is waited for below.
        section.requireView().findViewById<TabLayout>(R.id.saved_tabs).getTabAt(1)!!.select()
        // singleOrNull keeps the wait going while no SavedSearchesFragment, or more than one, is
        // attached.
        return waitFor { section.childFragmentManager.fragments.filterIsInstance<SavedSearchesFragment>().singleOrNull() }
    }

    /** The screen [from] started, brought up over it; Android pauses [from] beneath, so it stops taking the app's events. */
    fun <T : Activity> openedFrom(from: ActivityController<out Activity>, type: Class<T>): ActivityController<T> {
        // Waits for the next queued start; check throws, naming the intent, when it names another
        // activity class.
        val started = waitFor { shadowOf(from.get()).nextStartedActivity }
        check(started.component?.className == type.name) { "started $started" }
        from.pause()
        // setup() takes the new activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(type, started).setup()
    }

    /** Taps the row of [list] showing [text] once the list has its rows, scrolling down to it. */
    fun tapInList(list: AbsListView, text: String) {
        // The adapter can be null until the list's data arrives.
        waitUntil { list.adapter != null }
        // Scrolls one position at a time. With 30 rows and the target at position 25, setSelection
        // moves 0, 1, 2… until the row is laid out and shown. The range is fixed at the count read
        // here.
        for (position in 0 until list.adapter.count) {
            // Checked before each scroll, so a row that is already visible is tapped without
            // scrolling.
            if (find(list) { it is TextView && it.isShown && it.text.toString() == text } != null) return tap(list, text)
            list.setSelection(position)
            idle()
        }
        // Lists only the texts of rows that are laid out at the end.
        throw AssertionError("no \"$text\" in " + texts(list))
    }

    /** Taps the shown text [text] under [root], through the nearest view that takes clicks, as a user does ([tapShown]). */
    fun tap(root: View, text: String) {
        // Climbs parents to the nearest view with a click listener. The climb stops when the next
        // parent is not a View, so with no listener anywhere the topmost view is tapped.
        var view = waitFor { find(root) { it is TextView && it.isShown && it.text.toString() == text } }
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        tapShown(view)
        idle()
    }

    /**
     * Pre-order depth-first search in which the parent is tested before its children and the first
     * match wins.
     */
    fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * Texts of every TextView in tree order, including subclasses such as EditText and Button.
     */
    fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString()) else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()

    /** The stand-in answers on real threads: waits for [get] while the main looper runs. */
    fun <T> waitFor(get: () -> T?): T {
        // waitUntil calls get once per step and keeps the last value; the condition is true only
        // when that value is non-null, so the `!!` below holds.
        var value: T? = null
        waitUntil { value = get(); value != null }
        return value!!
    }

    fun waitUntil(condition: () -> Boolean) {
        // The 15 s deadline is wall-clock time. The condition is checked first, so one already
        // true returns without idling; otherwise check throws "timed out" after the deadline.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
        }
    }

    fun idle() {
        // The sleep gives server threads time to answer; idle() then runs the tasks already due on
        // the main looper.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
