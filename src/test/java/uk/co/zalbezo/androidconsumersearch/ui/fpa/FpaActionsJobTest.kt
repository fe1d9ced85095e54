/*
 * Checks the advert page's save and share actions under Robolectric against a CwsStubServer
 * started for each test, with cwsRoot and an access token set in setUp. Actions are chosen by
 * calling onOptionsItemSelected with a RoboMenuItem carrying the action's id, so no menu has to be
 * inflated or shown. Save is judged by the server's saved adverts for the user and by the page's
 * navigationConfiguration flags. Share is judged by the chooser intent the page starts.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.content.Intent
import android.os.Looper
import android.view.View
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser

/** The advert page's action bar: save puts the advert on the signed-in user's account, share offers its link. */
@RunWith(RobolectricTestRunner::class)
class FpaActionsJobTest {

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
    fun saveFromTheAdvertKeepsItOnTheAccount() {
        // The user id and a token derived from it are stored before the advert opens, so the page
        // is built for a signed-in user.
        app.applicationPreferences.saveURSDatabaseId(USER)
        app.applicationPreferences.saveUserToken("ut-$USER")
        val advert = openAdvert()
        // Save must be offered before it is used, so the later check of the flag shows a real
        // change.
        assertTrue(advert.navigationConfiguration!!.saveEnabled)

        advert.onOptionsItemSelected(RoboMenuItem(R.id.save_action_bar_button))
        // Waits until the server holds exactly this advert for the user and the page offers
        // remove. After that, save must no longer be enabled.
        waitUntil { server.savedAdvertIds(USER) == listOf(ADVERT) && advert.navigationConfiguration?.removeEnabled == true }
        assertFalse(advert.navigationConfiguration!!.saveEnabled)
    }

    @Test
    fun shareOffersTheAdvertsLink() {
        val advert = openAdvert()

        advert.onOptionsItemSelected(RoboMenuItem(R.id.share_action_bar_button))
        shadowOf(Looper.getMainLooper()).idle()
        // The page does not send the text itself. It starts a chooser wrapping an ACTION_SEND
        // intent.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // Only the end of the shared text is checked, as the advert's details path. The full text
        // is the failure message.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!, send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/car-details/$ADVERT"))
    }

    private fun openAdvert(): FullPageAdvertActivity {
        val intent = Intent(app, FullPageAdvertActivity::class.java).putExtra("AdvertId", ADVERT)
        val advert = Robolectric.buildActivity(FullPageAdvertActivity::class.java, intent).setup().get()
        val loaded = advert.findViewById<View>(R.id.advert_loaded)
        // The action bar flags come from navigationConfiguration, so the page counts as ready only
        // when the loaded content is visible and that configuration has a title.
        waitUntil { loaded.visibility == View.VISIBLE && advert.navigationConfiguration?.title != null }
        return advert
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Checks first, then sleeps 20 ms and idles the main looper between checks. It fails with
        // "timed out" after 10 seconds.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    companion object {
        /**
         * Used as the stored database id, inside the user token as "ut-100200300", and as the key
         * for reading the server's saved advert ids.
         */
        const val USER = "100200300"
        const val ADVERT = "202401150000001"
    }
}
