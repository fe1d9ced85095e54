/*
 * Tests home-screen journeys against a local CwsStubServer, with an access token saved so the app
 * starts as a returning install. openResultsFor opens the main activity, taps a make's cell in the
 * home fragment by its text, and builds the results screen from the intent that tap started. The
 * results tests go on from there to a leasing deal, an advert, the dealer's page and an expired
 * advert. The last test switches the home channel tabs instead. Robolectric only records started
 * activities, so each next screen is built from the intent read from a shadow. Waiting uses the
 * local waitUntil, which idles the main looper between polls.
 */
package uk.co.zalbezo.androidconsumersearch.ui.homescreen

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.GridView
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
import org.robolectric.annotation.Config
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdDeepLinkActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullScreenWebActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.SearchResultsActivity
import uk.co.zalbezo.androidconsumersearch.ui.widget.ChannelSwitcher
import uk.co.zalbezo.androidconsumersearch.ui.widget.tablayout.SwitcherChannel
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/**
 * Home screen: a make in the "Popular makes" collection from the stand-in opens the results for that make, where a
 * leasing deal opens its page and an advert leads to its dealer's page, whose link to a sold car opens that advert as
 * expired; the channel tabs show the sections of the channel picked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h470dp") // Robolectric's default screen, on which the makes' grid runs below the screen
class HomeCollectionJobTest {

    private lateinit var server: CwsStubServer
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun startBackend() {
        // Port 0 lets the system pick a free port for each test's server.
        server = CwsStubServer.start(0)
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    @Test
    fun theLastPopularMakeOpensItsResults() {
        // The last of the stand-in's four makes, in the grid's second row.
        openResultsFor("Fenwick")
        // The page manager holds the results loaded for the search.
        val pages = app.searchManager.searchResultsPageManager
        waitUntil { pages.currentResultsCount > 0 }
        // mapNotNull skips entries that are not SearchResult items or that have no make.
        val makes = (0 until pages.currentResultsCount).mapNotNull { (pages.getSearchResult(it) as? SearchResult)?.make }
        // isNotEmpty stops an empty list from passing all{} without checking anything.
        assertTrue(makes.toString(), makes.isNotEmpty() && makes.all { it == "Fenwick" })
    }

    @Test
    fun aLeasingDealAmongTheResultsOpensItsPage() {
        val results = openResultsFor("Dorlan")
        // Scrolled down to the deal.
        val list = results.findViewById<GridView>(android.R.id.list)
        waitUntil { list.adapter.count > 0 }
        // Selecting the first leasing item scrolls the grid so its cell is laid out and shown,
        // which findText needs; first() fails if the results hold no leasing deal.
        list.setSelection((0 until list.adapter.count).first { (list.adapter.getItem(it) as? SearchResult)?.isLeasing == true })
        tap(results.window.decorView, "Leasing deal")
        // The deal's price must be shown on the results screen.
        assertNotNull(findText(results.window.decorView, "£329"))

        // The web page's start is recorded on the application's shadow, not on the results
        // activity's.
        val page = shadowOf(app).nextStartedActivity
        assertEquals(FullScreenWebActivity::class.java.name, page?.component?.className)
        val url = page.getStringExtra("keyUrl")!!
        // Only the start of the address is checked, so anything appended after the product path
        // still passes.
        assertTrue(url, url.startsWith("https://www.carlistings.example/cars/leasing/product/202401150000025"))
    }

    @Test
    fun aSoldCarsLinkOnTheDealersPageOpensItsAdvertAsExpired() {
        // Northgate Motors' Breeze among the results, then the seller's name on its page opens the dealer's page.
        val results = openResultsFor("Aldemar")
        // Taps the advert's cell through one of its shown labels.
        tap(results.window.decorView, "Low insurance group")
        val advert = Robolectric.buildActivity(FullPageAdvertActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val seller = advert.findViewById<TextView>(R.id.sellerTypeLabel)
        // The seller's name fills in after the advert loads, so it is polled for before the tap.
        waitUntil { seller.text.toString() == "Northgate Motors" }
        tapShown(seller)
        shadowOf(Looper.getMainLooper()).idle()
        val dealerPage = Robolectric.buildActivity(FullScreenWebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The dealer's page still lists its sold Breeze: following that link asks the page's client first.
        val webView = findWebView(dealerPage.window.decorView)!!
        // Robolectric's WebView loads no page, so the click on the sold car's link is simulated by
        // handing its request to the page's client, as the web view would.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, linkTo("https://www.carlistings.example/car-details/202401150000008"))
        var opened: Intent? = null
        // The assignment inside the condition keeps the first intent recorded after the link was
        // handled.
        waitUntil { opened = shadowOf(app).nextStartedActivity; opened != null }
        assertEquals(FullPageAdDeepLinkActivity::class.java.name, opened!!.component?.className)
        // The advert id passed on is the number at the end of the link's path.
        assertEquals("202401150000008", opened!!.getStringExtra("AdvertId"))
        val expired = Robolectric.buildActivity(FullPageAdDeepLinkActivity::class.java, opened).setup().get()
        val loaded = expired.findViewById<View>(R.id.advert_loaded)
        // The advert counts as loaded once its content view is visible and the screen's title has
        // been set.
        waitUntil { loaded.visibility == View.VISIBLE && expired.navigationConfiguration?.title != null }
        // An expired advert offers no share.
        assertFalse(expired.navigationConfiguration!!.shareEnabled)
    }

    @Test
    fun theBikesTabShowsTheStandInsBikes() {
        app.applicationPreferences.saveAccessToken("returning-install-token")
        val main = startMainActivity(server)
        val home = main.supportFragmentManager.findFragmentByTag(HomeScreenFragment::class.java.name)!!
        // Waits until car content from the home feed is shown before switching channel.
        waitUntil { findText(home.requireView(), "Aldemar") != null }

        val switcher = home.requireView().findViewById<ChannelSwitcher>(R.id.homeFragmentChannelSwitcherTabLayout)
        // The tab index is taken from the enum's ordinal, so the tab order must match
        // SwitcherChannel's order.
        tapShown(switcher.getTabAt(SwitcherChannel.BIKES.ordinal)!!.view)
        waitUntil { findText(home.requireView(), "Calloway") != null }
        // The bikes channel shows its count text, and the car make from the cars channel is no
        // longer shown.
        assertNotNull(findText(home.requireView(), "2 bikes"))
        assertNull(findText(home.requireView(), "Aldemar"))
    }

    /** From the launcher, the make's cell in the home tab's "Popular makes"; returns the results screen it opened. */
    private fun openResultsFor(make: String): SearchResultsActivity {
        app.applicationPreferences.saveAccessToken("returning-install-token")
        // A saved postcode gives the search from the collection a location.
        app.applicationPreferences.updateSearchLocation(SearchLocation().apply { postcode = "M1 1AA" })
        val main = startMainActivity(server)
        val home = main.supportFragmentManager.findFragmentByTag(HomeScreenFragment::class.java.name)!!
        tap(home.requireView(), make)

        val started = shadowOf(main).nextStartedActivity
        // Fails with this message if tapping the cell started no activity.
        assertNotNull("the collection item opened nothing", started)
        assertEquals(SearchResultsActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(SearchResultsActivity::class.java, started).setup().get()
    }

    /** Waits for the text to show, then clicks the view that takes its clicks. */
    private fun tap(root: View, text: String) {
        var cell: View? = null
        waitUntil {
            // A text inside a cell is usually not clickable itself, so the click goes to its
            // nearest ancestor with a click listener.
            cell = findText(root, text)?.let { clickableAncestor(it) }
            cell != null
        }
        tapShown(cell!!)
        // Idling runs the work the click posted before the caller checks what it started.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findWebView(view.getChildAt(i))?.let { return it }
        return null
    }

    /** What a web view hands its client when the user follows a link on the page. */
    private fun linkTo(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        // Marks the request as a user-followed link: main frame, with a gesture and not a
        // redirect.
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    private fun findText(view: View, text: String): View? {
        // Only shown views with exactly this text match, so hidden copies are skipped; the search
        // is depth-first and returns the first match.
        if (view is TextView && view.text.toString() == text && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun clickableAncestor(view: View): View? {
        var v: View? = view
        // Climbs the parents until a view with click listeners is found; null if the root has
        // none.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        return v
    }

    private fun waitUntil(condition: () -> Boolean) {
        // The wait gives up 10 seconds after it starts.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // check throws IllegalStateException with "timed out" once the deadline passes.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
            // Idling the main looper between polls runs the work the app posted, such as handling
            // server responses, which the condition may depend on.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
