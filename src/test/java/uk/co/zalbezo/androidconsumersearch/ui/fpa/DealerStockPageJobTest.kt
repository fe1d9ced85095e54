/*
 * Takes a signed-out user from home to an advert and on to that advert's dealer stock page,
 * against a stub server started for each test. openDealerStock taps the dealership link and builds
 * the started activity itself. stock waits until the listed results and the dealer header are both
 * rendered. The listed adverts are checked against the stub server's own data file, and paging
 * from a stock car is checked against the list's order. This file's waitUntil also advances the
 * main looper's clock by 20 ms each round, so posts delayed by that long run as well.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import com.google.gson.JsonParser
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ownerreviews.ReviewSortOption
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult
import uk.co.zalbezo.androidconsumersearch.sort.ATRecyclerViewOptionHeader
import uk.co.zalbezo.androidconsumersearch.sort.SortOptionModel
import uk.co.zalbezo.androidconsumersearch.ui.activity.DealerStockPageActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity
import uk.co.zalbezo.androidconsumersearch.ui.garage.SpinnerSyncListener
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.openAdvertFromHome
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.signedOutMain
import java.time.Duration
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/**
 * An advert's "more from this seller" (the advert opened from home's popular makes and their results) opens the dealer
 * stock page, which lists that dealer's live adverts of the advert's channel; a car opened from there shows its place in
 * the list, and previous steps to the car before it. A sort header with its count switched off shows none.
 */
@RunWith(RobolectricTestRunner::class)
class DealerStockPageJobTest {

    private lateinit var server: CwsStubServer

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theAdvertsDealerStockListsThatDealersAdverts() {
        val list = openDealerStock().findViewById<ListView>(android.R.id.list)
        val shown = stock(list).mapNotNull { it.advertId }

        // The stand-in's live cars of the advert's dealer.
        val data = JsonParser.parseReader(CwsStubServer::class.java.getResourceAsStream("/cws/cws-data.json")!!.reader()).asJsonObject
        val advert1 = data.getAsJsonArray("adverts").map { it.asJsonObject }.single { it["id"].asString == "202401150000001" }
        val expected = data.getAsJsonArray("adverts").map { it.asJsonObject }
            .filter { it["dealerId"]?.asString == advert1["dealerId"].asString && it["channel"].asString == "cars" && it["expired"]?.asBoolean != true }
            .map { it["id"].asString }
        // Needs more than one advert so the comparison below is not trivially true.
        assertTrue(expected.size > 1)
        // Both lists are sorted, so only membership is compared, not the order shown.
        assertEquals(expected.sorted(), shown.sorted())
    }

    @Test
    fun aStockCarOpensAtItsPlaceAndPreviousStepsToTheCarBefore() {
        val page = openDealerStock()
        val list = page.findViewById<ListView>(android.R.id.list)
        val stock = stock(list)
        // Adapter positions count the headers first. With one header the second stock car is at
        // position 2.
        val second = list.headerViewsCount + 1
        list.setSelection(second)
        waitUntil { second in list.firstVisiblePosition..list.lastVisiblePosition }

        // Child indexes start at the first visible position, so the offset is subtracted.
        tapShown(list.getChildAt(second - list.firstVisiblePosition))
        shadowOf(Looper.getMainLooper()).idle()
        val advert = Robolectric.buildActivity(FullPageAdvertActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val place = advert.findViewById<TextView>(R.id.advertPositionText)
        val title = advert.findViewById<TextView>(R.id.advert_title)
        // The trailing space after the count stops "2 of 1" from matching "2 of 10".
        waitUntil { place.text.startsWith("2 of ${stock.size} ") && title.text.toString() == "${stock[1].make} ${stock[1].model}" }

        tapShown(advert.findViewById<View>(R.id.fpaPrevious))
        waitUntil { place.text.startsWith("1 of ${stock.size} ") && title.text.toString() == "${stock[0].make} ${stock[0].model}" }
    }

    @Test
    fun aSortHeaderWithTheCountSwitchedOffShowsNoCount() {
        // The header is built directly, themed so its layout inflates, with its count attribute
        // set to "false".
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_ConsumerSearch)
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.optionHeaderCount, "false").build()
        val header = ATRecyclerViewOptionHeader(context, attrs)
        // A listener that consumes no touches and ignores selections, since only the header's
        // visibility is checked.
        header.init(SortOptionModel(null, ReviewSortOption.values(), R.plurals.reviews), object : SpinnerSyncListener {
            override fun onTouch(v: View?, event: MotionEvent?) = false
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
        assertEquals(View.GONE, header.findViewById<View>(R.id.count).visibility)
        assertEquals(View.GONE, header.findViewById<View>(R.id.countText).visibility)
    }

    private fun openDealerStock(): DealerStockPageActivity {
        val advert = openAdvertFromHome(signedOutMain(server))
        val link = advert.findViewById<View>(R.id.linkDealership)
        // Waits for the advert's title and for the link to have a click listener, so the tap is
        // not lost.
        waitUntil { advert.findViewById<TextView>(R.id.advert_title).text.isNotEmpty() && link.hasOnClickListeners() }

        tapShown(link)
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(advert).nextStartedActivity
        // Checks the started intent's target class before building the activity from it.
        assertEquals(DealerStockPageActivity::class.java.name, started?.component?.className)
        return Robolectric.buildActivity(DealerStockPageActivity::class.java, started).setup().get()
    }

    /** The stock the page lists, once its dealer header is filled in. */
    private fun stock(list: ListView): List<SearchResult> {
        // Reread on every poll, because the adapter fills in as results arrive.
        var shown = emptyList<SearchResult>()
        waitUntil {
            shown = (0 until list.adapter.count).mapNotNull { list.adapter.getItem(it) as? SearchResult }
            // Needs the dealer header text as well, so that the returned list is not taken before
            // the page is complete.
            shown.isNotEmpty() && texts(list).contains("Northgate Motors")
        }
        return shown
    }

    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString()) else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}
