/*
 * Exercises the results page manager's next and previous logic directly, without opening any
 * screen. Criteria are injected for a make and postcode, the search service is bound and
 * RUN_SEARCH is fired, and then getAdvert(true, position) is asked for adverts at cache positions.
 * The returned NextAndPreviousData carries the results index, the neighbouring cache positions and
 * a header such as "1 of N". For a position beyond the loaded page, getAdvert returns null, and
 * the answer arrives later as a NEXT_OR_PREVIOUS_RETRIEVED event on the app's event bus.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventHandler
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.search.NextAndPreviousData
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil.buildAndInjectCriteriaForRoute

/**
 * Next and previous on an advert opened from the results: the first advert has no previous, next
 * past the last loaded advert waits for the next page and then opens that page's first advert, and
 * the last advert of all has no next.
 */
@RunWith(RobolectricTestRunner::class)
class NextAndPreviousRulesTest {

    private lateinit var server: CwsStubServer
    /**
     * A getter, so each use reads the application Robolectric provides for the current test.
     */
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
    fun nextAndPreviousAtTheEndsOfAPage() {
        // The stand-in has more Fenwick cars than one page of 10.
        buildAndInjectCriteriaForRoute(app.searchManager,
            mapOf("make" to arrayListOf("Fenwick"), "postcode" to arrayListOf("M1 1AA")), NavigationRoute.SEARCH_CARS, true)
        // The criteria must be set and the service bound before RUN_SEARCH is queued.
        // fireEventOnServiceConnected fires that event once the binding is connected.
        val pages = app.searchManager.getSearchResultsPageManager()
        pages.searchCriteria = app.searchManager.getSearchCriteria(NavigationRoute.SEARCH_CARS)
        pages.bindService(app.searchService)
        pages.fireEventOnServiceConnected(SystemEvent.RUN_SEARCH, mapOf(EventKey.NAVIGATION_ROUTE to NavigationRoute.SEARCH_CARS))
        waitUntil { pages.currentResultsCount > 0 }
        val firstPage = pages.currentResultsCount

        // Next from the top lands on the first organic advert, which has no previous.
        val firstOrganic = (0 until firstPage).first { pages.isOrganicResult(pages.getSearchResult(it)) }
        // Asking for position 0 returns the first organic advert, so its resultsIndex can be
        // greater than 0.
        val first = pages.getAdvert(true, 0)!!
        assertEquals(firstOrganic, first.resultsIndex)
        // Nothing comes before the first organic advert, so previous is null and its header counts
        // from 1.
        assertNull(first.previousCachePosition)
        assertTrue(first.headerTitle, first.headerTitle.startsWith("1 of "))

        // Next from the last advert of the page, before the next page has come.
        val last = pages.getAdvert(true, firstPage - 1)!!
        // The next position of the page's last entry is firstPage, the first index of the page not
        // yet loaded. With 10 loaded, for example, it is 10.
        assertEquals(firstPage, last.nextCachePosition)
        var opened: NextAndPreviousData? = null
        // Captures the NextAndPreviousData that the event delivers under NEXT_AND_PREV_DATA.
        val handler = SystemEventHandler { _, params -> opened = params!![EventKey.NEXT_AND_PREV_DATA] as NextAndPreviousData }
        app.eventBus.registerEventListener(SystemEvent.NEXT_OR_PREVIOUS_RETRIEVED, handler)
        try {
            // Nothing is cached at that position yet, so getAdvert returns null and the next page
            // is fetched; the result comes only through the event.
            assertNull(pages.getAdvert(true, last.nextCachePosition))
            waitUntil { opened != null }
        } finally {
            app.eventBus.removeEventListener(SystemEvent.NEXT_OR_PREVIOUS_RETRIEVED, handler)
        }
        assertEquals(firstPage, opened!!.resultsIndex)
        assertEquals((pages.getSearchResult(firstPage) as SearchResult).advertId, opened!!.advertId)
        // The previous position of the last entry is the one just before it: with 10 loaded, entry
        // 9's previous is 8.
        assertEquals(firstPage - 2, last.previousCachePosition)

        // The last advert of all has no next.
        waitUntil { (0 until pages.currentResultsCount).count { pages.isOrganicResult(pages.getSearchResult(it)) } == pages.totalResultCount }
        val end = pages.getAdvert(true, pages.currentResultsCount - 1)
        assertNotNull(end)
        // Nothing follows the last result, so next is null, and its header gives its place as the
        // total, for example "25 of " when there are 25 results.
        assertNull(end!!.nextCachePosition)
        assertTrue(end.headerTitle, end.headerTitle.startsWith("${pages.totalResultCount} of "))
    }

    /**
     * Unlike a version that advances the looper's clock, this one only runs main-looper tasks that
     * are due now. It still sleeps 20 ms per round for background work, for up to 10 s.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
