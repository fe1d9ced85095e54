/*
 * Robolectric test that opens the full-page advert activity for one advert id against a
 * CwsStubServer. It taps the dealer rating once the advert has loaded and checks the reviews
 * fragment that opens. The advert is built straight from an intent, not through the launcher, so
 * setUp points LauncherActivityArgumentParser at the server and saves an access token beforehand.
 * waitUntil polls the main looper with a 10-second limit, and texts flattens every TextView under
 * a view.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import uk.co.zalbezo.androidconsumersearch.domain.dealer.reviews.DealerReview
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.ui.reviews.PhoneReviewsFragment
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/** Dealer reviews: the dealer rating on an advert opens the dealer's reviews, fetched from the backend, each naming its source. */
@RunWith(RobolectricTestRunner::class)
class DealerReviewsTest {

    private lateinit var server: CwsStubServer

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
        // Set directly because no launcher intent carries the server's address in this test.
        LauncherActivityArgumentParser.cwsRoot = server.root()
        (RuntimeEnvironment.getApplication() as ConsumerSearchApplication).applicationPreferences.saveAccessToken("at-test")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theDealerRatingOnAnAdvertOpensTheDealersReviews() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FullPageAdvertActivity::class.java)
            .putExtra("AdvertId", "202401150000001")
        val activity = Robolectric.buildActivity(FullPageAdvertActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.advert_title)
        // An empty title means the advert has not arrived; once it has, the dealer reviews group
        // must be visible.
        waitUntil { !title.text.isNullOrEmpty() }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.dealerReviewsGroup).visibility)

        val rating = activity.findViewById<TextView>(R.id.dealerReviewRating)
        // Checked before the tap so a missing listener fails with this message rather than as a
        // missing fragment.
        assertTrue("the rating opens nothing", rating.hasOnClickListeners())
        tapShown(rating)
        shadowOf(Looper.getMainLooper()).idle()
        val reviews = activity.supportFragmentManager.fragments.filterIsInstance<PhoneReviewsFragment>().single()
        // The adapter and its list may be null until the fetch ends, so either counts as zero
        // reviews.
        waitUntil { (reviews.adapter?.reviews?.size ?: 0) > 0 }

        // Each item is cast to DealerReview; any other type in the adapter fails here.
        val titles = reviews.adapter.reviews.map { (it as DealerReview).reviewTitle }
        assertTrue("titles: $titles", titles.containsAll(listOf("Great service", "Good car")))
        // Each author line names where the review was left.
        var author: String? = null
        // author is set inside the lambda so the matched line outlives the poll, which repeats
        // until a line naming the reviewer is drawn.
        waitUntil { author = texts(reviews.requireView()).firstOrNull { it.startsWith("By Alex") }; author != null }
        assertTrue(author!!, author!!.endsWith(" on www.carlistings.example"))
    }

    /**
     * Unlike AccountPageTest's helper, keeps hidden TextViews too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Fails with IllegalStateException after 10 s of wall-clock time; each round sleeps 20 ms and
     * runs the pending main-looper tasks.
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
