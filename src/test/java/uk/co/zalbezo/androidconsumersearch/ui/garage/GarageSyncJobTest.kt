/*
 * Checks the two-way garage sync that runs when LauncherActivity opens for a signed-in user. The
 * account is first given one saved advert over HTTP. The local savedVehicleStore is given two: one
 * never synced, and one marked as synced that the account no longer holds. After the launcher runs
 * against the CwsStubServer, the test polls until the local ids and the server's saved ids both
 * equal the same two-advert set. It then checks that the merged record was filled from the server
 * and that the store reports full sync.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage

import android.content.Intent
import android.os.Looper
import cws.CwsStubServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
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
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivity

/**
 * Garage sync (START_GARAGE_SYNC, fired by the launcher for a signed-in user): an advert saved on
 * the account elsewhere joins the local list, one saved on this device goes up to the account, and
 * one removed from the account elsewhere leaves the local list.
 */
@RunWith(RobolectricTestRunner::class)
class GarageSyncJobTest {

    private lateinit var server: CwsStubServer
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aServerSideSavedAdvertMergesIntoTheLocalList() {
        // Saves the advert on the account with a plain POST to the server's saved-advert path for
        // USER, sending the user token header, before the app holds any state. A response code of
        // 200 confirms the save.
        val connection = URL("${server.root()}/sss/user-advert/user/$USER/advert/$ON_SERVER").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Token", TOKEN)
        assertEquals(200, connection.responseCode)
        val store = app.applicationObjectFactory.savedVehicleStore
        // The store's calls suspend, so runBlocking runs them on the test thread.
        runBlocking {
            store.insertSavedVehicle(SavedVehicle(Channel.CARS, ON_DEVICE, Date(), title = "Aldemar Breeze"))
            // Synced before, and since removed from the account on another device.
            store.insertSavedVehicle(SavedVehicle(Channel.CARS, REMOVED_ELSEWHERE, Date(), title = "Dorlan Ion"), true)
        }

        // The token, user id and user token are saved before the launcher is built, so it starts
        // as signed in as USER.
        app.applicationPreferences.saveAccessToken("at-test")
        app.applicationPreferences.saveURSDatabaseId(USER)
        app.applicationPreferences.saveUserToken(TOKEN)
        // The extras point the launcher at the server's root and skip onboarding.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LauncherActivity::class.java)
            .putExtra("uk.co.zalbezo.cws-proxy-endpoint", server.root())
            .putExtra("uk.co.zalbezo.skip-onboarding", true)
        Robolectric.buildActivity(LauncherActivity::class.java, launch).setup()
        // Running three seconds of the main looper's clock lets the launcher's delayed start-up
        // steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val both = setOf(ON_DEVICE, ON_SERVER)
        val end = System.currentTimeMillis() + 15_000
        // Both sides must settle on exactly {ON_DEVICE, ON_SERVER}: REMOVED_ELSEWHERE gone
        // locally, ON_DEVICE uploaded and ON_SERVER downloaded. The wait allows up to 15 s.
        while (runBlocking { store.getSavedVehicles().mapNotNull { it.advertId }.toSet() } != both || server.savedAdvertIds(USER).toSet() != both) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val merged = runBlocking { store.getSavedVehicleForAdvertId(ON_SERVER) }!!
        // Only the server knew this advert's make, so a filled make shows the record was merged
        // from the account rather than created empty.
        assertEquals("Brennick", merged.make)
        // Checked last, once both lists already match.
        assertTrue(runBlocking { store.isFullySynced() })
    }

    private companion object {
        /**
         * USER and TOKEN identify the account in both the preferences and the POST header. The
         * advert ids are ones the server can serve.
         */
        const val USER = "100200300"
        const val TOKEN = "ut-100200300"
        const val ON_DEVICE = "202401150000001"
        const val ON_SERVER = "202401150000004"
        const val REMOVED_ELSEWHERE = "202401150000005"
    }
}
