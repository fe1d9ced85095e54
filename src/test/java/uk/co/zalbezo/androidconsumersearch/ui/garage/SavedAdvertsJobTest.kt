package uk.co.zalbezo.androidconsumersearch.ui.garage

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import cws.CwsStubServer
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventHandler
import uk.co.zalbezo.androidconsumersearch.ui.activity.DeleteOptions
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivity
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.SavedAdvertsFragment
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.SavedSectionFragment

/**
 * Saved adverts on the saved tab, for a signed-in user: an advert saved from its page is listed
 * there and kept on the account; removing it takes it off both; "delete all expired" removes only
 * the expired ones; an expired advert opened from the list is removed from its own page.
 */
@RunWith(RobolectricTestRunner::class)
class SavedAdvertsJobTest {

    private lateinit var server: CwsStubServer
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun anAdvertSavedFromItsPageIsListedAndThenRemoved() {
        val main = signedInMain()
        // As the advert page's save does (AbstractFullPageAdvertFragment.saveAdvert).
        val saved = await(SystemEvent.SAVE_ADVERT_COMPLETE) {
            app.eventBus.activateSystemEvent(SystemEvent.REQUEST_SAVE_ADVERT,
                mutableMapOf<EventKey, Any>(EventKey.ADVERT_ID to LIVE, EventKey.CHANNEL to Channel.CARS))
        }
        assertEquals(LIVE, saved[EventKey.ADVERT_ID])
        val adverts = openSavedAdverts(main)
        waitUntil { adverts.savedVehicles.any { it.advertId == LIVE } && server.savedAdvertIds(USER) == listOf(LIVE) }

        // Confirming the row's delete prompt fires DELETE_AD with the advert's id.
        app.eventBus.activateSystemEvent(SystemEvent.DELETE_AD, mutableMapOf<EventKey, Any>(EventKey.ADVERT_ID to LIVE))
        waitUntil { adverts.savedVehicles.none { it.advertId == LIVE } && server.savedAdvertIds(USER).isEmpty() }
    }

    @Test
    fun deletingAllExpiredKeepsTheLiveOnes() {
        saveOnServer(LIVE)
        saveOnServer(EXPIRED)
        val adverts = openSavedAdverts(signedInMain())
        waitUntil { adverts.savedVehicles.map { it.advertId }.toSet() == setOf(LIVE, EXPIRED) }

        // The overflow's "delete all expired adverts", then Delete in its prompt.
        DeleteOptions.DELETE_ALL_EXPIRED.execute(adverts.parentFragmentManager, Channel.ALL)
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()

        waitUntil { server.savedAdvertIds(USER) == listOf(LIVE) && adverts.savedVehicles.map { it.advertId } == listOf(LIVE) }
    }

    @Test
    fun anExpiredAdvertOpenedFromTheListIsRemovedFromItsPage() {
        saveOnServer(EXPIRED)
        val adverts = openSavedAdverts(signedInMain())
        val list = adverts.requireView().findViewById<RecyclerView>(R.id.fragment_saved_items_recycler_view)
        var cell: View? = null
        waitUntil {
            cell = (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<View>(R.id.saved_advert_cell) }
            adverts.savedVehicles.map { it.advertId } == listOf(EXPIRED) && cell != null
        }

        cell!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val advert = Robolectric.buildActivity(FullPageAdvertActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitUntil { advert.navigationConfiguration?.removeEnabled == true }
        assertFalse(advert.navigationConfiguration!!.saveEnabled)

        advert.onOptionsItemSelected(RoboMenuItem(R.id.remove_action_bar_button))
        waitUntil { server.savedAdvertIds(USER).isEmpty() && advert.navigationConfiguration?.removeEnabled == false }
    }

    private fun signedInMain(): MainActivity {
        app.applicationPreferences.saveAccessToken("at-test")
        app.applicationPreferences.saveURSDatabaseId(USER)
        app.applicationPreferences.saveUserToken(TOKEN)
        return startMainActivity(server)
    }

    private fun openSavedAdverts(main: MainActivity): SavedAdvertsFragment {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_save
        var section: Fragment? = null
        waitUntil { section = main.supportFragmentManager.findFragmentById(R.id.main_fragment_container); section is SavedSectionFragment }
        return section!!.childFragmentManager.fragments.filterIsInstance<SavedAdvertsFragment>().single()
    }

    /** Saved on the account from another device, as the app's own save to the cloud does. */
    private fun saveOnServer(advertId: String) {
        val connection = URL("${server.root()}/sss/user-advert/user/$USER/advert/$advertId").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Token", TOKEN)
        assertEquals(200, connection.responseCode)
    }

    private fun await(event: SystemEvent, action: () -> Unit): Map<EventKey, Any?> {
        var received: Map<EventKey, Any?>? = null
        val handler = SystemEventHandler { _, params -> received = params ?: emptyMap() }
        app.eventBus.registerEventListener(event, handler)
        try {
            action()
            waitUntil { received != null }
            return received!!
        } finally {
            app.eventBus.removeEventListener(event, handler)
        }
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private companion object {
        const val USER = "100200300"
        const val TOKEN = "ut-100200300"
        const val LIVE = "202401150000001"
        const val EXPIRED = "202401150000008"
    }
}
