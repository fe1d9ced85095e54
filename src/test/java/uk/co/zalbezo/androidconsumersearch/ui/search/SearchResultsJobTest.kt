/*
 * Runs the results journey from the main activity against a CwsStubServer started and stopped for
 * each test. It checks what the results screen holds against the app's page manager and the events
 * the app sends. Searches start through SearchJourney helpers. Results arrive asynchronously, so
 * each check first waits for the page manager's count or a list child, or wraps the triggering
 * action in await to capture the SEARCH_RESULTS_RETRIEVED parameters. adverts and price turn the
 * loaded results into plain advert lists and whole-pound prices. Both leave out the promoted
 * listing, so counts and orderings cover ordinary adverts only.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search

import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.results.Paginator
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsPage
import uk.co.zalbezo.androidconsumersearch.domain.results.additional.AdditionalListingType
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventHandler
import uk.co.zalbezo.androidconsumersearch.ui.activity.SearchResultsActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivityController
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.enterPostcode
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.find
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.openedFrom
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.searchForm
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.searchFromTheForm
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.tap
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.texts
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.waitFor
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.waitUntil
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/**
 * Search tab → results, from the launcher: a price range picked on the form's own price rows comes back in range
 * and the results' sort bar reorders it; a postcode the backend doesn't know is refused on the form; scrolling to
 * the end loads the next page; a fuel picked on the results' filter screen narrows them, with the promoted
 * listing first; a leasing deal's row handed on to an advert drops its initial-payment label.
 */
@RunWith(RobolectricTestRunner::class)
class SearchResultsJobTest {

    private lateinit var server: CwsStubServer
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication
    /**
     * A getter, so each read goes through the search manager of the application that is running.
     */
    private val pageManager get() = app.searchManager.searchResultsPageManager

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
        app.applicationPreferences.saveAccessToken("at-test")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aPriceRangeFromTheFormComesBackInRangeAndTheSortBarOrdersIt() {
        // Both price bounds are picked on the form before searching, and get() gives the results
        // activity.
        val results = searchFromTheForm(startMainActivityController(server), "M1 1AA", "Min price" to "£10,000", "Max price" to "£20,000").get()
        waitUntil { pageManager.currentResultsCount > 0 }
        val prices = adverts().map(::price)
        // Prices are parsed to whole pounds, and the message prints them all; the isNotEmpty check
        // is needed because all() alone passes on an empty list.
        assertTrue(prices.toString(), prices.isNotEmpty() && prices.all { it in 10_000..20_000 })
        // The count bar shows the total across all pages, not just the loaded page.
        assertEquals(pageManager.totalResultCount.toString(), results.findViewById<TextView>(R.id.count).text.toString())

        val sort = results.findViewById<Spinner>(R.id.sortBySpinner)
        // The sort option is found by its drop-down text rather than by its position.
        val highest = (0 until sort.adapter.count).first { texts(sort.adapter.getDropDownView(it, null, sort)).contains("Price (highest)") }
        // Selecting the option starts a new search, and await captures the page it returns.
        val retrieved = await(SystemEvent.SEARCH_RESULTS_RETRIEVED) { sort.setSelection(highest) }
        // Promoted listings are dropped as in adverts(), so only ordinary adverts are compared.
        val sorted = (retrieved[EventKey.SEARCH_RESULTS] as SearchResultsPage).searchResults.filterIsInstance<SearchResult>()
            .filter { it.additionalListingType != AdditionalListingType.PROMOTED }.map(::price)
        // The re-sort must return as many ordinary adverts as were first loaded.
        assertEquals(prices.size, sorted.size)
        // In descending price order, the list equals its own descending copy.
        assertEquals(sorted.sortedDescending(), sorted)
    }

    @Test
    fun aPostcodeTheBackendDoesNotKnowIsRefusedOnTheForm() {
        // enterPostcode returns the postcode field, which is kept to check later that it was
        // cleared.
        val postcode = enterPostcode(searchForm(startMainActivity(server)), "ZZ9 9ZZ")
        // AbstractSearchFormFragment.showNetworkError clears the postcode on the backend's message.
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Invalid postcode") == true }
        waitUntil { postcode.text.isEmpty() }
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        // The stand-in has more Fenwick cars than one page of 10.
        val results = searchFromTheForm(startMainActivityController(server), "M1 1AA", "Make" to "Fenwick").get()
        // find searches the window's view tree for the results grid.
        val list = find(results.window.decorView) { it is GridView } as GridView
        waitUntil { list.childCount > 0 }
        // isFirstPage is true before scrolling, so only one page has loaded.
        assertTrue(pageManager.isFirstPage)

        val loaded = pageManager.currentResultsCount
        // Selecting the last loaded item scrolls the grid to its end, which starts loading the
        // next page.
        list.setSelection(list.adapter.count - 1)
        waitUntil { pageManager.currentResultsCount > loaded }
        assertFalse(pageManager.isFirstPage)
        val adverts = adverts()
        assertTrue(adverts.all { it.make == "Fenwick" })
        // The loaded count equals the total, so the second page completes the results; the
        // distinct advert ids show that no advert was loaded twice.
        assertEquals(pageManager.totalResultCount, adverts.size)
        assertEquals(adverts.size, adverts.map { it.advertId }.distinct().size)
    }

    @Test
    fun aFuelPickedOnTheFilterScreenNarrowsTheResults() {
        val results = searchFromTheForm(startMainActivityController(server), "M1 1AA", "Make" to "Fenwick")
        waitUntil { pageManager.currentResultsCount > 0 }
        // The total before filtering, compared with the narrowed total later.
        val before = pageManager.totalResultCount

        // Filter → the modal search form → Fuel type → Electric → done → search.
        tapShown(results.get().findViewById<View>(R.id.filters))
        shadowOf(Looper.getMainLooper()).idle()
        val form = results.get().supportFragmentManager.fragments.filterIsInstance<ModalSearchFormFragment>().single().requireView()
        val rows = form.findViewById<ListView>(R.id.right_drawer_list)
        // The refinement list is scrolled to the fuel-type row first, so that row's view exists to
        // be tapped by its text.
        rows.setSelection((0 until rows.adapter.count).first { rows.adapter.getItem(it) == SearchRefinement.FUEL_TYPE })
        tap(form, "Fuel type")
        tap(form, "Electric")
        tapShown(form.findViewById<View>(R.id.search_options_done_btn))
        val search = form.findViewById<View>(R.id.search)
        // The search button is enabled only after the done step, so the test waits for it before
        // tapping.
        waitUntil { search.isEnabled }

        lateinit var narrowed: SearchResultsActivity
        // Tapping search opens a new results activity, which is built inside await so its
        // retrieval event is captured.
        val retrieved = await(SystemEvent.SEARCH_RESULTS_RETRIEVED) {
            tapShown(search)
            narrowed = openedFrom(results, SearchResultsActivity::class.java).get()
        }
        val adverts = (retrieved[EventKey.SEARCH_RESULTS] as SearchResultsPage).searchResults.filterIsInstance<SearchResult>()
        assertTrue(adverts.isNotEmpty())
        assertTrue(adverts.all { it.make == "Fenwick" && it.fuelType == "Electric" })
        // The narrowed total must be smaller than the total before the filter.
        assertTrue((retrieved[EventKey.PAGINATOR] as Paginator).totalResults < before)
        // A search from the form (not a deep link) also shows the backend's promoted listing first, labelled.
        assertEquals(AdditionalListingType.PROMOTED, adverts[0].additionalListingType)
        val list = find(narrowed.window.decorView) { it is GridView } as GridView
        waitUntil { list.childCount > 0 }
        assertTrue(texts(list.getChildAt(0)).toString(), texts(list.getChildAt(0)).contains("Promoted"))
    }

    @Test
    fun aLeasingRowReusedForAnAdvertDropsItsInitialPaymentLabel() {
        val results = searchFromTheForm(startMainActivityController(server), "M1 1AA").get()
        val list = find(results.window.decorView) { it is GridView } as GridView
        waitUntil { list.childCount > 0 }
        // Finds the first leasing row and the first ordinary advert, meaning one with no
        // additional listing type.
        val leasing = (0 until list.count).first { (list.adapter.getItem(it) as? SearchResult)?.isLeasing == true }
        val advert = (0 until list.count).first { (list.adapter.getItem(it) as? SearchResult)?.additionalListingType == null }
        list.setSelection(leasing)
        // The child index is the adapter position minus the first visible position; waitFor waits
        // until that row is laid out.
        val row = waitFor { list.getChildAt(leasing - list.firstVisiblePosition) }
        val subtitle = row.findViewById<TextView>(R.id.largeResultPriceSubtitle)
        assertEquals("Initial payment", subtitle.text.toString())

        // The list hands the row on to another advert as it scrolls.
        list.adapter.getView(advert, row, list)
        // Rebinding the same row view shows the advert's price, and the subtitle must be reset to
        // empty rather than keep "Initial payment".
        assertEquals((list.adapter.getItem(advert) as SearchResult).formattedPrice, row.findViewById<TextView>(R.id.largeResultPrice).text.toString())
        assertEquals("", subtitle.text.toString())
    }

    /** The adverts the results screen holds, without the promoted listing the backend adds to a search from the form. */
    private fun adverts(): List<SearchResult> =
        (0 until pageManager.currentResultsCount).map { pageManager.getSearchResult(it) }.filterIsInstance<SearchResult>()
            .filter { it.additionalListingType != AdditionalListingType.PROMOTED }

    /**
     * Keeps only the digits of the displayed price, so "£12,995" becomes 12995; the !! fails for
     * an advert with no price.
     */
    private fun price(advert: SearchResult) = advert.price!!.filter(Char::isDigit).toInt()

    /** Runs [action] and returns the parameters of the next [event] the app sends. */
    private fun await(event: SystemEvent, action: () -> Unit): Map<EventKey, Any?> {
        // Stays null until the event arrives; a null parameter map is stored as empty, so waitFor
        // still sees a value.
        var received: Map<EventKey, Any?>? = null
        val handler = SystemEventHandler { _, params -> received = params ?: emptyMap() }
        // The listener is registered before the action runs, so an event the action raises at once
        // is not missed.
        app.eventBus.registerEventListener(event, handler)
        try {
            action()
            return waitFor { received }
        } finally {
            // The listener is removed even if the action or the wait throws.
            app.eventBus.removeEventListener(event, handler)
        }
    }
}
