/*
 * Drives the saved tab's advert list for a signed-in user against a CwsStubServer, using
 * SearchJourney's helpers to sign in, save on the server and read rows. rows(adverts) maps advert
 * ids to row views and is compared with the server's savedAdvertIds(USER), so each action is
 * checked both on screen and on the account. Small helpers work the Sort and Filter spinners
 * through Robolectric's popup shadows. The listed helper reads the whole order by scrolling,
 * because a RecyclerView only has views for rows on screen.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.activity.CompareActivity
import uk.co.zalbezo.androidconsumersearch.ui.garage.compare.CompareFragment
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.SavedAdvertsFragment
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.USER
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.find
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.idle
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.openAdvertFromHome
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.openSavedAdverts
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.openedFrom
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.rows
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.saveOnServer
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.signedInMain
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.texts
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.waitUntil
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/**
 * Saved adverts on the saved tab, for a signed-in user: an advert opened from the home screen's popular makes and saved
 * with its page's save action is listed there and kept on the account; the row's "Delete advert" takes it off both; the
 * list's "delete all expired" removes only the expired ones; the Filter control narrows the list to a channel and back;
 * the Sort control reorders the list and keeps the choice;
 * Compare with two adverts picked opens the compare page with both, fetched from the backend.
 */
@Config(qualifiers = "w360dp-h780dp") // a phone's screen, on which the saved rows show below the header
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
        // The save action is enabled only once the advert has loaded, so the menu click waits for
        // it.
        waitUntil { advert.navigationConfiguration?.saveEnabled == true }
        val id = advert.intent.getStringExtra("AdvertId")!!
        shadowOf(advert).clickMenuItem(R.id.save_action_bar_button)
        // The server's saved list must be exactly this one advert.
        waitUntil { server.savedAdvertIds(USER) == listOf(id) }
        main.resume() // back on the program's first screen
        val adverts = openSavedAdverts(main.get())
        // The row appears once the local list is refreshed, and its title's start confirms it
        // belongs to the saved advert.
        waitUntil { rows(adverts)[id]?.title?.text?.startsWith("Aldemar") == true }

        tapShown(rows(adverts)[id]!!.overflowIcon)
        // Picks item 0 of the row's overflow menu, then confirms it in the prompt.
        chooseAndConfirm(0)
        // Both the list and the account must end up empty.
        waitUntil { rows(adverts).isEmpty() && server.savedAdvertIds(USER).isEmpty() }
    }

    @Test
    fun deletingAllExpiredKeepsTheLiveOnes() {
        // One live and one expired advert are saved on the account before signing in, so the list
        // loads with both.
        saveOnServer(server, LIVE, EXPIRED)
        val adverts = openSavedAdverts(signedInMain(server).get())
        waitUntil { rows(adverts).keys == setOf(LIVE, EXPIRED) }

        // The option bar's overflow holds the actions for the whole list; item 1 is picked there
        // and confirmed.
        tapShown(adverts.requireView().findViewById<View>(R.id.saved_items_option_bar_overflow_icon))
        chooseAndConfirm(1)
        // Only the expired id goes: the live one stays both on the server and in the list.
        waitUntil { server.savedAdvertIds(USER) == listOf(LIVE) && rows(adverts).keys == setOf(LIVE) }
    }

    @Test
    fun threeSavedAdvertsSortByPriceAndMileageAndTwoAreCompared() {
        saveOnServer(server, BREEZE, VISTA, STRADA)
        val main = signedInMain(server)
        val adverts = openSavedAdverts(main.get())
        // listed scrolls through the whole list, so rows off screen are counted too.
        waitUntil { listed(adverts).size == 3 }
        val header = adverts.requireView().findViewById<ViewGroup>(R.id.saved_items_header_view)
        // texts collects the header's shown strings, and only the two controls may appear.
        assertEquals(listOf("Filter", "Sort"), texts(header)) // no count of its own beside the page's "3 saved adverts"
        // The filter spinner is worked by the same helper, given its id.
        chooseSort(adverts, "Bikes only", R.id.filterSpinner)
        // A channel with no saved adverts empties the list and shows its empty message.
        waitUntil { listed(adverts).isEmpty() && "You have no saved bike adverts" in texts(adverts.requireView()) }
        chooseSort(adverts, "All", R.id.filterSpinner)
        waitUntil { listed(adverts).size == 3 }

        chooseSort(adverts, "Price - high to low")
        // Descending price puts STRADA first and BREEZE last.
        waitUntil { listed(adverts) == listOf(STRADA, VISTA, BREEZE) }
        val options = openSortList(adverts).let { list -> (0 until list.childCount).map { list.getChildAt(it) as TextView } }
        // compoundDrawables[2] is the right-hand drawable. Exactly one option, the chosen sort,
        // must carry it as the mark of the current choice.
        assertEquals(listOf("Price - high to low"), options.filter { it.compoundDrawables[2] != null }.map { it.text.toString() })
        // Dismissing the popup without picking anything must leave the order unchanged.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.dismiss()
        idle()
        assertEquals(listOf(STRADA, VISTA, BREEZE), listed(adverts))
        chooseSort(adverts, "Mileage")
        // Sorting by mileage moves BREEZE ahead of VISTA, while STRADA stays first.
        waitUntil { listed(adverts) == listOf(STRADA, BREEZE, VISTA) }

        val compareButton = adverts.requireView().findViewById<View>(R.id.primary_button_header_primary_button)
        // The first tap on the header's primary button enters compare mode, in which tapping a row
        // picks it; the second tap opens the compare page.
        tapShown(compareButton)
        idle()
        listOf(VISTA, STRADA).forEach { tapShown(rows(adverts).getValue(it).savedAdvertCell); idle() }
        // In compare mode the header holds a single child, where before it held both Filter and
        // Sort.
        assertEquals(1, header.childCount)
        tapShown(compareButton)
        val compare = openedFrom(main, CompareActivity::class.java).get()
        // A lambda, so the fragment and grid are looked up afresh on each call. It gives null
        // until the grid's view exists.
        val grid = { compare.supportFragmentManager.fragments.filterIsInstance<CompareFragment>().single().currentFragment?.view?.findViewById<AbsListView>(R.id.selectionGrid) }
        waitUntil { grid()?.childCount == 2 }
        // Both picked adverts appear with their make and model, fetched from the backend.
        assertEquals(listOf("Aldemar Vista", "Brennick Strada"), (0 until 2).map { grid()!!.getChildAt(it).findViewById<TextView>(R.id.make_and_model).text.toString() })
    }

    /** The saved adverts in the order the list shows them, scrolled down to its end and back. */
    private fun listed(adverts: SavedAdvertsFragment): List<String> {
        // getResultsView gives the fragment's RecyclerView.
        val list = adverts.getResultsView(adverts.view)!!
        // rows only covers rows that have views, so the top rows are read first and the rest after
        // scrolling to the last item. Adding the two sets keeps first-seen order and drops
        // repeats: with three rows and two in view, {A,B} plus {B,C} gives [A,B,C].
        val top = rows(adverts).keys
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle()
        val all = (top + rows(adverts).keys).toList()
        // Scrolling back to 0 leaves the list at its top for later taps and reads.
        list.scrollToPosition(0)
        idle()
        return all
    }

    /** Taps the list's Sort control, or the [spinner] given: returns the list of options it opens. */
    private fun openSortList(adverts: SavedAdvertsFragment, spinner: Int = R.id.sortBySpinner): ListView {
        tapShown(adverts.requireView().findViewById<Spinner>(spinner))
        idle()
        // Searches the latest popup window's content view for the ListView that holds the options.
        return find(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView) { it is ListView } as ListView
    }

    /** Opens the Sort control, or the [spinner] given, and picks [option] in its list. */
    private fun chooseSort(adverts: SavedAdvertsFragment, option: String, spinner: Int = R.id.sortBySpinner) {
        val list = openSortList(adverts, spinner)
        // Matches the option by its shown text, so the position follows the options' order.
        val position = texts(list).indexOf(option)
        // performItemClick goes through the list's item click listener, as a tap on that row
        // would.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position))
        idle()
    }

    /** Picks the item in the menu just opened, then Delete in its prompt. */
    private fun chooseAndConfirm(item: Int) {
        // The latest ListPopupWindow is the menu opened by the tap just before this call.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(item)
        // Idling lets the prompt be shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // android.R.id.button1 is the dialog's positive button.
        tapShown(ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1))
    }

    private companion object {
        const val LIVE = "202401150000001"
        const val EXPIRED = "202401150000008"
        const val BREEZE = "202401150000002"
        const val VISTA = "202401150000003"
        const val STRADA = "202401150000004"
    }
}
