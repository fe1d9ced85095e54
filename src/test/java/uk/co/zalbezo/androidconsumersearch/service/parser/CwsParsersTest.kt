/*
 * Feeds the JSON parsers behind search results, full-page adverts, dealers, dealer reviews and CWS
 * errors with real HTTP answers from a CWS server started for each test. URLs come from
 * UrlBuilder, with the server's root set as the launcher's static CWS root; get() opens them with
 * a channel header, and each parser reads the stream. The advert test goes through the app's event
 * bus instead: it raises REQUEST_FPA and pumps the main looper until FPA_RETRIEVED delivers the
 * parsed advert. setUp must run before any URL is built, and tearDown clears the static root for
 * later tests.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser

import android.os.Looper
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.domain.search.options.SearchOption
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventHandler
import uk.co.zalbezo.androidconsumersearch.service.parser.json.CWSErrorJsonParser
import uk.co.zalbezo.androidconsumersearch.service.parser.json.DealerJsonParser
import uk.co.zalbezo.androidconsumersearch.service.parser.json.DealerListJsonParser
import uk.co.zalbezo.androidconsumersearch.service.parser.json.DealerReviewsJsonParser
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealer.DealerReviewsRequest
import uk.co.zalbezo.androidconsumersearch.service.parser.json.SearchResultsJsonParser
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/** The parsers the search, advert and dealer screens rest on, fed with what the CWS stand-in answers. */
@RunWith(RobolectricTestRunner::class)
class CwsParsersTest {

    /**
     * Started on port 0 so the system picks a free port; root() gives the base URL every request
     * here uses.
     */
    private lateinit var server: CwsStubServer
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
        // Set before any test builds a URL, since the URLs below are expected to reach this server
        // through it.
        LauncherActivityArgumentParser.cwsRoot = server.root()
        app.applicationPreferences.saveAccessToken("at-test")
    }

    @After
    fun tearDown() {
        LauncherActivityArgumentParser.cwsRoot = ""
        server.stop()
    }

    @Test
    fun aSecondPageComesWithItsPagingAndTheFacetsAsRefinements() {
        val criteria = criteria("make" to "Aldemar", "postcode" to "M1 1AA", "page" to "2")
        // Appending "&size=2" asks for two results per page. With 3 matches, page 2 holds the one
        // remaining result and has no next page, as the asserts below expect.
        val url = UrlBuilder.getSearchUrl(criteria, false, app.originalDeviceConfiguration, abTestManager()) + "&size=2"
        val parsed = SearchResultsJsonParser(criteria).parse(get(url))

        assertEquals(2, parsed.paginator!!.currentPage)
        assertEquals(3, parsed.paginator!!.totalResults)
        assertFalse(parsed.paginator!!.hasNext())
        // Only SearchResult entries are kept; other kinds in the page list are left out of the
        // comparison.
        assertEquals(listOf("Aldemar"), parsed.searchResultsPage!!.searchResults.filterIsInstance<SearchResult>().map { it.make })

        // The make facet lists every make near the postcode with its count, the asked one selected.
        val make = parsed.searchCriteria.getSearchParameter(SearchRefinement.MAKE) as SearchFormParameter
        // SearchOption.ANY comes first, ahead of the listed makes.
        assertEquals(SearchOption.ANY, make.options[0])
        assertEquals("Aldemar", make.selectedOption.name)
        // Counts are compared as strings, the way the parsed option and the criteria hold them.
        assertEquals("3", make.options.first { it.name == "Aldemar" }.count)
        assertEquals("3", parsed.searchCriteria.totalCount)
    }

    @Test
    fun aLiveAdvertIsReadInFullAndAnExpiredOneComesBackAsExpired() {
        // requestAdvert goes through the event bus, so the request path is covered as well as the
        // parser.
        val live = requestAdvert("202401150000001")
        assertFalse(live.isExpired)
        assertEquals("Aldemar", live.make)
        // Compared within 0.0001 because the latitude is a Double.
        assertEquals(53.4794, live.dealer!!.latitude, 0.0001)

        val expired = requestAdvert("202401150000008")
        assertTrue(expired.isExpired)
        // An expired advert is flagged, and its details, the make among them, are left unset.
        assertNull(expired.make)
    }

    @Test
    fun aDealerIsReadWithItsContactAndPlace() {
        // The location passed to the dealer URL is what the distance below is measured from.
        val details = DealerJsonParser().parse(get(UrlBuilder.getDealerUrl("10001", SearchLocation().apply { postcode = "LS1 4AP" })))
        val dealer = details.dealer!!
        assertEquals("10001", dealer.id)
        assertEquals("Manchester", dealer.town)
        assertEquals(-2.2453, dealer.longitude, 0.0001)
        // Leeds to the Manchester dealer, as whole miles.
        assertTrue(dealer.formattedDistanceInMiles, dealer.formattedDistanceInMiles.matches(Regex("(3\\d|4[0-5]) miles")))
        // The phone number comes from the dealer details, not from the dealer object.
        assertEquals("0161 496 0001", details.advertiserPhone)
        // A body without a retailer id is not a dealer.
        try {
            // An errors body with no retailer id must throw CwsErrorResponseException. The empty
            // catch is the passing path, and fail() runs only if parsing returns.
            DealerJsonParser().parseGsonDealer("{\"errors\":[\"Retailer 1\"]}")
            fail("a dealer without an id must be refused")
        } catch (expected: CwsErrorResponseException) {
        }
    }

    @Test
    fun dealersNearAPostcodeComeNearestFirstAndAnUnknownPostcodeIsRaised() {
        // A near-me search for cars with no make, so every dealer the server knows near the
        // postcode is listed.
        val near = SearchCriteria.createNearMeSearchCriteria(SearchLocation().apply { postcode = "LS1 4AP" }, Channel.CARS)
        val parsed = DealerListJsonParser(near).parse(get(UrlBuilder.getDealersUrl(near, true, abTestManager())))
        // The expected order follows distance, nearest first, not the order of the ids.
        assertEquals(listOf("10002", "10001", "10003"), parsed.dealerContactDetailsList.dealers.map { it.dealer!!.id })
        assertEquals(3, parsed.dealerContactDetailsList.totalNumberOfMatchingResults)
        // The same total reaches both the list, as an Int, and the criteria, as a String.
        assertEquals("3", parsed.searchCriteria.totalCount)
        // The one dealer with a make's stock is alone at its place, so it is not listed as sharing it.
        val dorlan = SearchCriteriaUtil.populateSearchCriteriaFromMap(mapOf("make" to "Dorlan"), near, false)
        val one = DealerListJsonParser(dorlan).parse(get(UrlBuilder.getDealersUrl(dorlan, true, abTestManager()))).dealerContactDetailsList
        assertEquals(listOf("10003"), one.dealers.map { it.dealer!!.id })
        // The map stays empty because the single listed dealer shares its place with no other; the
        // message shows the map if the check fails.
        assertTrue(one.multipleDealersMap.toString(), one.multipleDealersMap.isEmpty())

        val unknown = SearchCriteria.createNearMeSearchCriteria(SearchLocation().apply { postcode = "ZZ9 9ZZ" }, Channel.CARS)
        try {
            // The body comes back readable but must not parse: it must raise
            // CwsErrorResponseException whose message starts with "Invalid postcode:".
            DealerListJsonParser(unknown).parse(get(UrlBuilder.getDealersUrl(unknown, true, abTestManager())))
            fail("an unknown postcode must not parse as dealers")
        } catch (expected: CwsErrorResponseException) {
            assertTrue(expected.message!!.startsWith("Invalid postcode:"))
        }
    }

    @Test
    fun dealerReviewsCarryRatingsInHundredthsAndTheDealerOnlyOnReplies() {
        val reviews = DealerReviewsJsonParser().parse(get(UrlBuilder.getDealerReviewsUrl(DealerReviewsRequest("10001", 1))))
        assertEquals("Northgate Motors", reviews.dealerName)
        assertEquals(2, reviews.numberOfReviews)
        // Ratings are in hundredths, so 450 is an average of 4.5 and 500 is 5.0.
        assertEquals(450, reviews.averageRating)
        assertEquals(1, reviews.pageNumber)
        // Destructuring takes the first two reviews: the first has a reply and the second does
        // not.
        val (answered, unanswered) = reviews.reviews
        assertEquals(500, answered.overallRating)
        assertEquals("Pat", answered.replierName)
        assertEquals("Northgate Motors", answered.dealerName)
        assertEquals("Jo", unanswered.displayName)
        // Only a replied review carries the replier's and the dealer's names; on the other review
        // both are null.
        assertNull(unanswered.replierName)
        assertNull(unanswered.dealerName)
    }

    @Test
    fun anEmbeddedCwsErrorIsFoundAndAnythingElseIsNot() {
        val parser = CWSErrorJsonParser()
        // The message is taken from error.errorMessages.errorMessage.message, with the error code
        // beside it ignored.
        assertEquals("Invalid VRM",
            parser.parseError("{\"error\":{\"errorMessages\":{\"errorMessage\":{\"@errorCode\":\"12\",\"message\":\"Invalid VRM\"}}}}"))
        // An ordinary body from the consent endpoint reports no errors.
        assertFalse(parser.hasErrors(get("sss/consent").bufferedReader().readText()))
        // A JSON array and malformed text both give the fallback "Error" rather than throwing.
        assertEquals("Error", parser.parseError("[1]"))
        assertEquals("Error", parser.parseError("{not json"))
    }

    /**
     * Starts from a blank SearchCriteria with an empty SearchLocation, so the given pairs are the
     * only values the test puts in.
     */
    private fun criteria(vararg pairs: Pair<String, String>): SearchCriteria =
        SearchCriteriaUtil.populateSearchCriteriaFromMap(mapOf(*pairs), SearchCriteria(SearchLocation()), true)

    /**
     * Looked up from Koin at call time, from the graph the application set up.
     */
    private fun abTestManager(): ABTestManager = KoinJavaComponent.get(ABTestManager::class.java)

    private fun get(path: String): InputStream {
        // Spaces become %20 because postcodes in the built paths contain them; no other escaping
        // is done.
        val connection = URL(server.root() + "/" + path.replace(" ", "%20")).openConnection() as HttpURLConnection
        // Every request carries the channel header "cars".
        connection.setRequestProperty("channel", "cars")
        // For a status of 400 or more, reading the input stream throws instead of returning a
        // body.
        return connection.inputStream
    }

    private fun requestAdvert(advertId: String): FullPageAd {
        // Stays null until FPA_RETRIEVED fires; a null params map is stored as an empty map so the
        // wait still ends.
        var received: Map<EventKey, Any?>? = null
        val handler = SystemEventHandler { _, params -> received = params ?: emptyMap() }
        // Registered before the request is raised, so a reply that arrives at once is not missed.
        app.eventBus.registerEventListener(SystemEvent.FPA_RETRIEVED, handler)
        try {
            app.eventBus.activateSystemEvent(SystemEvent.REQUEST_FPA, mutableMapOf<EventKey, Any>(
                EventKey.ADVERT_ID to advertId, EventKey.SEARCH_CRITERIA to criteria("postcode" to "M1 1AA")))
            // Waits at most 10 000 ms of real time, sleeping 20 ms and draining the main looper
            // each round so callbacks posted there run.
            val end = System.currentTimeMillis() + 10_000
            while (received == null) {
                check(System.currentTimeMillis() < end) { "no advert came back" }
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // The parsed advert arrives under NETWORK_RESULT.
            return received!![EventKey.NETWORK_RESULT] as FullPageAd
        } finally {
            // Removed in finally, so a timeout or a failed cast leaves no listener on the shared
            // bus for later tests.
            app.eventBus.removeEventListener(SystemEvent.FPA_RETRIEVED, handler)
        }
    }
}
