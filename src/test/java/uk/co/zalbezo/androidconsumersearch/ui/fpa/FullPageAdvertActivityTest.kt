/*
 * Checks FullPageAdvertActivity against a CwsStubServer. A live advert must fill its title, seller
 * label and key facts, and an expired advert must still show its loaded view but with share and
 * search turned off. An expired advert saved on the account must be removable with the page's own
 * remove action. setUp sets cwsRoot and an access token before any activity is built, and
 * SearchJourney's helpers do the waiting, signing in and opening of the saved tab.
 * navigationConfiguration stays null until the activity sets it, which is why the tests wait on it
 * before reading its flags.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.USER
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.openSavedAdverts
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.openedFrom
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.rows
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.saveOnServer
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.signedInMain
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.waitUntil
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/**
 * View an advert: FullPageAdvertActivity fetches the advert from the backend and shows its title, key facts and dealer;
 * an expired one shows too, and one saved on the account can be removed from its page.
 */
@RunWith(RobolectricTestRunner::class)
class FullPageAdvertActivityTest {

    private lateinit var server: CwsStubServer

    @Before
    fun setUp() {
        // Port 0 gives a free port, and root() reports the address actually bound.
        server = CwsStubServer.start(0)
        LauncherActivityArgumentParser.cwsRoot = server.root()
        (RuntimeEnvironment.getApplication() as ConsumerSearchApplication).applicationPreferences.saveAccessToken("at-test")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun showsAdvertWithKeyFactsAndDealer() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FullPageAdvertActivity::class.java)
            .putExtra("AdvertId", "202401150000001")

        val activity = Robolectric.buildActivity(FullPageAdvertActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.advert_title)
        // The title is filled only when the advert fetch completes, so an empty title means the
        // advert has not loaded yet.
        waitUntil { !title.text.isNullOrEmpty() }

        assertTrue(title.text.toString(), title.text.contains("Breeze"))
        assertEquals("Northgate Motors", activity.findViewById<TextView>(R.id.sellerTypeLabel).text.toString())
        val keyFacts = activity.findViewById<RecyclerView>(R.id.keyFactsRecyclerView)
        // Only a non-empty key facts list is required, not particular entries.
        assertTrue((keyFacts.adapter?.itemCount ?: 0) > 0)
    }

    /** The backend answers an expired advert with no content: the page still shows, without share or search. */
    @Test
    fun expiredAdvertShowsWithoutShareOrSearch() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FullPageAdvertActivity::class.java)
            .putExtra("AdvertId", EXPIRED)

        val activity = Robolectric.buildActivity(FullPageAdvertActivity::class.java, intent).setup().get()
        val loaded = activity.findViewById<View>(R.id.advert_loaded)
        // The advert_loaded container becoming visible shows that the page rendered, even though
        // the backend returned no content.
        waitUntil { loaded.visibility == View.VISIBLE }

        // The navigation configuration is set apart from the visible content, so it is awaited
        // before its flags are read. A non-null title marks it as filled.
        waitUntil { activity.navigationConfiguration?.title != null }
        assertFalse(activity.navigationConfiguration!!.shareEnabled)
        assertFalse(activity.navigationConfiguration!!.searchEnabled)
    }

    /** Saved on the account, an expired advert opened from the saved tab's list is removed from its own page. */
    @Test
    fun anExpiredAdvertOpenedFromTheListIsRemovedFromItsPage() {
        // The advert is saved on the account through the server first, so the signed-in saved tab
        // lists it without any UI steps.
        saveOnServer(server, EXPIRED)
        val main = signedInMain(server)
        val adverts = openSavedAdverts(main.get())
        // Waiting for exactly this one key rules out both an empty list and leftover rows.
        waitUntil { rows(adverts).keys == setOf(EXPIRED) }

        tapShown(rows(adverts)[EXPIRED]!!.savedAdvertCell)
        // openedFrom yields the controller of the FullPageAdvertActivity that the tap started from
        // main.
        val advert = openedFrom(main, FullPageAdvertActivity::class.java).get()
        // Opened from the saved list, the page offers remove instead of save.
        waitUntil { advert.navigationConfiguration?.removeEnabled == true }
        assertFalse(advert.navigationConfiguration!!.saveEnabled)

        // clickMenuItem goes through the activity's options menu handling, as a tap on the action
        // bar button would.
        shadowOf(advert).clickMenuItem(R.id.remove_action_bar_button)
        // Both sides must change: the server's saved list for USER empties, and the page switches
        // its remove action off.
        waitUntil { server.savedAdvertIds(USER).isEmpty() && advert.navigationConfiguration?.removeEnabled == false }
    }

    private companion object {
        /**
         * Used both as the intent's advert id and as the id saved on the server.
         */
        const val EXPIRED = "202401150000008"
    }
}
