package uk.co.zalbezo.androidconsumersearch.ui.homescreen

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.SearchResultsActivity

/** Home screen: a make in the "Popular makes" collection from the stand-in opens the results for that make. */
@RunWith(RobolectricTestRunner::class)
class HomeCollectionJobTest {

    private lateinit var server: CwsStubServer
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun startBackend() {
        server = CwsStubServer.start(0)
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    @Test
    fun aPopularMakeOpensItsResults() {
        app.applicationPreferences.saveAccessToken("returning-install-token")
        app.applicationPreferences.updateSearchLocation(SearchLocation().apply { postcode = "M1 1AA" })
        val main = startMainActivity(server)
        val home = main.supportFragmentManager.findFragmentByTag(HomeScreenFragment::class.java.name)!!

        var cell: View? = null
        waitUntil {
            cell = findText(home.requireView(), "Aldemar")?.let { clickableAncestor(it) }
            cell != null
        }
        cell!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(main).nextStartedActivity
        assertNotNull("the collection item opened nothing", started)
        assertEquals(SearchResultsActivity::class.java.name, started.component?.className)
        Robolectric.buildActivity(SearchResultsActivity::class.java, started).setup()
        val pages = app.searchManager.searchResultsPageManager
        waitUntil { pages.currentResultsCount > 0 }
        val makes = (0 until pages.currentResultsCount).mapNotNull { (pages.getSearchResult(it) as? SearchResult)?.make }
        assertTrue(makes.toString(), makes.isNotEmpty() && makes.all { it == "Aldemar" })
    }

    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun clickableAncestor(view: View): View? {
        var v: View? = view
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        return v
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
