package uk.co.zalbezo.androidconsumersearch.ui.garage

import android.content.Intent
import android.os.Looper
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
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.ui.activity.CompareActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.ui.garage.compare.CompareDetailsFragment
import uk.co.zalbezo.androidconsumersearch.ui.garage.compare.CompareFragment

/** Compare: two saved adverts opened in CompareActivity are fetched from the backend and shown side by side. */
@RunWith(RobolectricTestRunner::class)
class CompareActivityTest {

    private lateinit var server: CwsStubServer

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
        LauncherActivityArgumentParser.cwsRoot = server.root()
        (RuntimeEnvironment.getApplication() as ConsumerSearchApplication).applicationPreferences.saveAccessToken("at-test")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun comparesTwoSavedAdverts() {
        val vehicles = arrayListOf(
            SavedVehicle(channel = Channel.CARS, advertId = "202401150000001"),
            SavedVehicle(channel = Channel.CARS, advertId = "202401150000004"))
        val intent = Intent(RuntimeEnvironment.getApplication(), CompareActivity::class.java)
            .putExtra("compareListKey", vehicles)

        val activity = Robolectric.buildActivity(CompareActivity::class.java, intent).setup().get()
        val compare = activity.supportFragmentManager.fragments.filterIsInstance<CompareFragment>().single()
        waitUntil { compare.compareModel != null }

        assertEquals(listOf("202401150000001", "202401150000004"), compare.compareModel.comparePage.adverts.map { it.id })
        assertTrue(compare.currentFragment is CompareDetailsFragment)
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
