/*
 * Opens a FullPageAdvertActivity under Robolectric against a CwsStubServer, taps the first image
 * in its inline ViewPager, and builds the FpaGalleryActivity from the intent that tap started.
 * setUp points LauncherActivityArgumentParser.cwsRoot at the server and saves an access token
 * before any activity is built, so the advert request reaches the server. tearDown stops the
 * server. The counter is compared with text formatted from the same string resource the app uses,
 * so the check holds whatever the resource's wording is.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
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
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.activity.FpaGalleryActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import java.time.Duration
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/** Tapping an advert's image opens the full screen gallery with all its images at that image; paging moves the counter. */
@RunWith(RobolectricTestRunner::class)
class FpaGalleryJobTest {

    private lateinit var server: CwsStubServer

    @Before
    fun setUp() {
        // Port 0 lets the server take any free port, and root() then gives the address it actually
        // bound.
        server = CwsStubServer.start(0)
        LauncherActivityArgumentParser.cwsRoot = server.root()
        (RuntimeEnvironment.getApplication() as ConsumerSearchApplication).applicationPreferences.saveAccessToken("at-test")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun tappingAnImageOpensTheGalleryAndPagingMovesTheCounter() {
        // The stand-in's advert 1 has 3 images.
        val intent = Intent(RuntimeEnvironment.getApplication(), FullPageAdvertActivity::class.java)
            .putExtra("AdvertId", "202401150000001")
        val advert = Robolectric.buildActivity(FullPageAdvertActivity::class.java, intent).setup().get()
        val inline = advert.findViewById<ViewPager>(R.id.advertGalleryViewPager)
        // The advert loads off the main thread, so the adapter and the pager's child views only
        // appear after polling. Checking childCount as well ensures getChildAt(0) below has a view
        // to tap.
        waitUntil { (inline.adapter?.count ?: 0) > 0 && inline.childCount > 0 }
        assertEquals(3, inline.adapter!!.count)

        // The first child of the first page is tapped as the image. The gallery built from the
        // started intent must then hold the same three images and start at index 0.
        tapShown((inline.getChildAt(0) as ViewGroup).getChildAt(0))
        // Idling the main looper runs the click's posted work, so the start request is recorded
        // before nextStartedActivity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(advert).nextStartedActivity
        assertEquals(FpaGalleryActivity::class.java.name, started?.component?.className)

        // Robolectric records started activities but does not launch them, so the gallery is built
        // by hand from the captured intent.
        val gallery = Robolectric.buildActivity(FpaGalleryActivity::class.java, started).setup().get()
        val pager = gallery.findViewById<ViewPager>(R.id.pager)
        val counter = gallery.findViewById<TextView>(R.id.pagerPosition)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(0, pager.currentItem)
        // The position is shown one-based: item 0 of 3 is formatted with the arguments (1, 3).
        assertEquals(gallery.getString(R.string.advertViewPagerImageCount, 1, 3), counter.text.toString())
        val title = gallery.findViewById<TextView>(R.id.fpaTitle).text.toString()
        assertTrue(title, title.contains("Breeze"))

        // Moving to index 2 must give the arguments (3, 3), once the page-change callback has run
        // on the looper.
        pager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(gallery.getString(R.string.advertViewPagerImageCount, 3, 3), counter.text.toString())
    }

    /**
     * Polls the condition every 20 ms for up to 10 s of wall time. Each round sleeps so background
     * threads can progress, then advances the paused main looper's clock by 20 ms so delayed
     * main-thread posts also run. On timeout, check throws IllegalStateException.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}
