package uk.co.zalbezo.androidconsumersearch.ui.garage

import android.os.Looper
import android.view.View
import cws.CwsStubServer
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.USER
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.openAdvertFromHome
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.openSavedAdverts
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.rows
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.saveOnServer
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.signedInMain
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.waitUntil
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/**
 * Saved adverts on the saved tab, for a signed-in user: an advert opened from the home screen's popular makes and saved
 * with its page's save action is listed there and kept on the account; the row's "Delete advert" takes it off both; the
 * list's "delete all expired" removes only the expired ones.
 */
@Config(qualifiers = "w360dp-h780dp") // a phone's screen, on which the saved rows show below the header
@RunWith(RobolectricTestRunner::class)
class SavedAdvertsJobTest {

    private lateinit var server: CwsStubServer

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun anAdvertSavedFromItsPageIsListedAndThenRemoved() {
        val main = signedInMain(server)
        val advert = openAdvertFromHome(main)
        waitUntil { advert.navigationConfiguration?.saveEnabled == true }
        val id = advert.intent.getStringExtra("AdvertId")!!
        shadowOf(advert).clickMenuItem(R.id.save_action_bar_button)
        waitUntil { server.savedAdvertIds(USER) == listOf(id) }
        main.resume() // back on the program's first screen
        val adverts = openSavedAdverts(main.get())
        waitUntil { rows(adverts)[id]?.title?.text?.startsWith("Aldemar") == true }

        tapShown(rows(adverts)[id]!!.overflowIcon)
        chooseAndConfirm(0)
        waitUntil { rows(adverts).isEmpty() && server.savedAdvertIds(USER).isEmpty() }
    }

    @Test
    fun deletingAllExpiredKeepsTheLiveOnes() {
        saveOnServer(server, LIVE, EXPIRED)
        val adverts = openSavedAdverts(signedInMain(server).get())
        waitUntil { rows(adverts).keys == setOf(LIVE, EXPIRED) }

        tapShown(adverts.requireView().findViewById<View>(R.id.saved_items_option_bar_overflow_icon))
        chooseAndConfirm(1)
        waitUntil { server.savedAdvertIds(USER) == listOf(LIVE) && rows(adverts).keys == setOf(LIVE) }
    }

    /** Picks the item in the menu just opened, then Delete in its prompt. */
    private fun chooseAndConfirm(item: Int) {
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(item)
        shadowOf(Looper.getMainLooper()).idle()
        tapShown(ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1))
    }

    private companion object {
        const val LIVE = "202401150000001"
        const val EXPIRED = "202401150000008"
    }
}
