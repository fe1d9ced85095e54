package uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck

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
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser

/** An advert's vehicle check: a written-off car's panel names its category, and its page lists the checks, the footer and the action. */
@RunWith(RobolectricTestRunner::class)
class VehicleCheckJobTest {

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
    fun aWrittenOffCarsCheckNamesItsCategoryAndListsItsChecks() {
        // The stand-in's data has this car as a category S write-off.
        val intent = Intent(app, FullPageAdvertActivity::class.java).putExtra("AdvertId", "202401150000003")
        val advert = Robolectric.buildActivity(FullPageAdvertActivity::class.java, intent).setup().get()
        val panel = advert.findViewById<View>(R.id.fpaVehicleCheckPanel)
        waitUntil { texts(panel).contains("Category S") }

        panel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val details = advert.supportFragmentManager.fragments.filterIsInstance<VehicleCheckDetailsFragment>().single()
        waitUntil { texts(details.requireView()).contains("Recorded as written off (category S)") }
        val shown = texts(details.requireView())
        assertTrue(shown.toString(), shown.contains("Not recorded as stolen"))
        assertTrue(shown.toString(), shown.any { it.startsWith("About this check\nChecked against the records for EF19GHJ.") })
        assertEquals("Get a full history check", details.requireView().findViewById<TextView>(R.id.vehicleCheckActionButton).text.toString())
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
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
