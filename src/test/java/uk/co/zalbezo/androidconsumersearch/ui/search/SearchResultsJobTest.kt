package uk.co.zalbezo.androidconsumersearch.ui.search

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.results.Paginator
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsPage
import uk.co.zalbezo.androidconsumersearch.domain.results.additional.AdditionalListingType
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.domain.search.SortOrderInfo
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventHandler
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.ui.activity.SaveSearchActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.SearchResultsActivity
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.results.SearchResultsFragment
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil.buildAndInjectCriteriaForRoute

/**
 * Search → results: criteria for a make near a postcode run through SearchManager (RUN_SEARCH, as the
 * search form fires it) come back from the backend filtered, and the results screen shows them; a
 * bad postcode comes back as the error the search form shows; the results screen's save starts saving
 * the search; a sort picked there reloads the results in that order; scrolling to the end loads the
 * next page; a fuel picked on the results' filter screen narrows them, with the promoted listing first.
 */
@RunWith(RobolectricTestRunner::class)
class SearchResultsJobTest {

    private lateinit var server: CwsStubServer
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
        LauncherActivityArgumentParser.cwsRoot = server.root()
        app.applicationPreferences.saveAccessToken("at-test")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aMakeNearAPostcodeComesBackFilteredAndIsShown() {
        criteriaFor("Aldemar", "M1 1AA")
        val retrieved = await(SystemEvent.SEARCH_RESULTS_RETRIEVED) {
            app.eventBus.activateSystemEvent(SystemEvent.RUN_SEARCH, mutableMapOf<EventKey, Any>(EventKey.NAVIGATION_ROUTE to NavigationRoute.SEARCH_CARS))
        }
        assertNull(retrieved[EventKey.NETWORK_ERROR])
        val page = retrieved[EventKey.SEARCH_RESULTS] as SearchResultsPage
        val adverts = page.searchResults.filterIsInstance<SearchResult>()
        assertTrue(adverts.isNotEmpty())
        assertTrue(adverts.all { it.make == "Aldemar" })
        assertEquals(adverts.size, (retrieved[EventKey.PAGINATOR] as Paginator).totalResults)

        val results = Robolectric.buildActivity(SearchResultsActivity::class.java).setup().get()
        val pageManager = app.searchManager.searchResultsPageManager
        waitUntil { pageManager.currentResultsCount > 0 }
        assertEquals("Aldemar", (pageManager.getSearchResult(0) as SearchResult).make)

        // Save from the results screen: saving needs a signed-in user (a signed-out one is sent to
        // sign in), then the save search screen is started with the criteria.
        app.applicationPreferences.saveURSDatabaseId("100200300")
        app.applicationPreferences.saveUserToken("ut-100200300")
        results.trackAndStartSaveSearch()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(results).nextStartedActivity
        assertNotNull(next)
        assertEquals(SaveSearchActivity::class.java.name, next.component?.className)
    }

    @Test
    fun anUnknownPostcodeComesBackAsThePostcodeError() {
        criteriaFor("Aldemar", "ZZ9 9ZZ")
        val retrieved = await(SystemEvent.SEARCH_RESULTS_RETRIEVED) {
            app.eventBus.activateSystemEvent(SystemEvent.RUN_SEARCH, mutableMapOf<EventKey, Any>(EventKey.NAVIGATION_ROUTE to NavigationRoute.SEARCH_CARS))
        }
        // AbstractSearchFormFragment.showNetworkError clears the postcode on this message.
        assertTrue((retrieved[EventKey.NETWORK_ERROR] as String).startsWith("Invalid postcode"))
        assertNull(retrieved[EventKey.SEARCH_RESULTS])
    }

    @Test
    fun aSortChangeReloadsTheResultsInThatOrder() {
        criteriaFor("Aldemar", "M1 1AA")
        val results = Robolectric.buildActivity(SearchResultsActivity::class.java).setup().get()
        waitUntil { app.searchManager.searchResultsPageManager.currentResultsCount > 0 }
        val fragment = results.supportFragmentManager.findFragmentById(R.id.search_results_fragment) as SearchResultsFragment

        // As the results screen's sort bar does when an order is picked.
        val retrieved = await(SystemEvent.SEARCH_RESULTS_RETRIEVED) {
            fragment.viewmodel.handleSortOrderChange(SortOrderInfo.SortOrder("price-desc"),
                app.searchManager.getSearchCriteria(NavigationRoute.SEARCH_CARS)) { params ->
                @Suppress("UNCHECKED_CAST")
                app.eventBus.activateSystemEvent(SystemEvent.RUN_SEARCH, params as Map<EventKey, Any>)
            }
        }
        val prices = (retrieved[EventKey.SEARCH_RESULTS] as SearchResultsPage).searchResults
            .filterIsInstance<SearchResult>().map { it.price!!.filter(Char::isDigit).toInt() }
        assertTrue(prices.size > 1)
        assertEquals(prices.sortedDescending(), prices)
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        // The stand-in has more Fenwick cars than one page of 10.
        criteriaFor("Fenwick", "M1 1AA")
        val results = Robolectric.buildActivity(SearchResultsActivity::class.java).setup().get()
        val pageManager = app.searchManager.searchResultsPageManager
        val list = find(results.window.decorView) { it is GridView } as GridView
        waitUntil { list.childCount > 0 }
        assertTrue(pageManager.isFirstPage)

        val loaded = pageManager.currentResultsCount
        list.setSelection(list.adapter.count - 1)
        waitUntil { pageManager.currentResultsCount > loaded }
        assertFalse(pageManager.isFirstPage)
        val adverts = (0 until pageManager.currentResultsCount).map { pageManager.getSearchResult(it) }.filterIsInstance<SearchResult>()
        assertTrue(adverts.all { it.make == "Fenwick" })
        assertEquals(pageManager.totalResultCount, adverts.size)
        assertEquals(adverts.size, adverts.map { it.advertId }.distinct().size)
    }

    @Test
    fun aFuelPickedOnTheFilterScreenNarrowsTheResults() {
        criteriaFor("Fenwick", "M1 1AA")
        val results = Robolectric.buildActivity(SearchResultsActivity::class.java).setup().get()
        val pageManager = app.searchManager.searchResultsPageManager
        waitUntil { pageManager.currentResultsCount > 0 }
        val before = pageManager.totalResultCount

        // Filter → the modal search form → Fuel type → Electric → done → search.
        results.findViewById<View>(R.id.filters).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val form = results.supportFragmentManager.fragments.filterIsInstance<ModalSearchFormFragment>().single().requireView()
        val rows = form.findViewById<ListView>(R.id.right_drawer_list)
        rows.setSelection((0 until rows.adapter.count).first { rows.adapter.getItem(it) == SearchRefinement.FUEL_TYPE })
        click(form, "Fuel type")
        click(form, "Electric")
        form.findViewById<View>(R.id.search_options_done_btn).performClick()
        val search = form.findViewById<View>(R.id.search)
        waitUntil { search.isEnabled }
        search.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(results).nextStartedActivity
        assertEquals(SearchResultsActivity::class.java.name, started?.component?.className)
        lateinit var narrowed: SearchResultsActivity
        val retrieved = await(SystemEvent.SEARCH_RESULTS_RETRIEVED) {
            narrowed = Robolectric.buildActivity(SearchResultsActivity::class.java, started).setup().get()
        }
        val adverts = (retrieved[EventKey.SEARCH_RESULTS] as SearchResultsPage).searchResults.filterIsInstance<SearchResult>()
        assertTrue(adverts.isNotEmpty())
        assertTrue(adverts.all { it.make == "Fenwick" && it.fuelType == "Electric" })
        assertTrue((retrieved[EventKey.PAGINATOR] as Paginator).totalResults < before)
        // A search from the form (not a deep link) also shows the backend's promoted listing first, labelled.
        assertEquals(AdditionalListingType.PROMOTED, adverts[0].additionalListingType)
        val list = find(narrowed.window.decorView) { it is GridView } as GridView
        waitUntil { list.childCount > 0 }
        assertTrue(texts(list.getChildAt(0)).toString(), texts(list.getChildAt(0)).contains("Promoted"))
    }

    private fun click(root: View, text: String) {
        var target: View? = null
        try {
            waitUntil { target = find(root) { it is TextView && it.isShown && it.text.toString() == text }; target != null }
        } catch (e: IllegalStateException) {
            throw AssertionError("no \"$text\" in " + texts(root))
        }
        var view = target!!
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString()) else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()

    private fun criteriaFor(make: String, postcode: String) {
        buildAndInjectCriteriaForRoute(app.searchManager,
            mapOf("make" to arrayListOf(make), "postcode" to arrayListOf(postcode)), NavigationRoute.SEARCH_CARS, true)
    }

    private fun await(event: SystemEvent, action: () -> Unit): Map<EventKey, Any?> {
        var received: Map<EventKey, Any?>? = null
        val handler = SystemEventHandler { _, params -> received = params ?: emptyMap() }
        app.eventBus.registerEventListener(event, handler)
        try {
            action()
            waitUntil { received != null }
            return received!!
        } finally {
            app.eventBus.removeEventListener(event, handler)
        }
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
