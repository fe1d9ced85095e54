package uk.co.zalbezo.androidconsumersearch.ui.search

import android.os.Looper
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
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
 * the search; a sort picked there reloads the results in that order.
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
