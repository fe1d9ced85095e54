/*
 * Runs the vehicle-check journey against a local CwsStubServer. The advert is opened from the home
 * screen, and its vehicle-check panel is waited on until the server's data shows. The panel is
 * then tapped, and the texts of the details fragment it opens are checked. A new server is started
 * before each test and stopped after it, so no state carries from one test to the next. The waits
 * are needed because the panel and the details fill in once the data arrives, not when the views
 * first appear.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck

import android.view.View
import android.widget.TextView
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.idle
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.openAdvertFromHome
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.signedOutMain
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.texts
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.waitUntil
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/** An advert's vehicle check: a written-off car's panel names its category, and its page lists the checks, the footer and the action. */
@RunWith(RobolectricTestRunner::class)
class VehicleCheckJobTest {

    private lateinit var server: CwsStubServer

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aWrittenOffCarsCheckNamesItsCategoryAndListsItsChecks() {
        // The stand-in's data has this car, among the popular make's results, as a category S write-off.
        val advert = openAdvertFromHome(signedOutMain(server), "Aldemar Vista")
        val panel = advert.findViewById<View>(R.id.fpaVehicleCheckPanel)
        waitUntil { texts(panel).contains("Category S") }

        tapShown(panel)
        idle()
        // single() fails the test if the tap opened no details fragment or more than one.
        val details = advert.supportFragmentManager.fragments.filterIsInstance<VehicleCheckDetailsFragment>().single()
        waitUntil { texts(details.requireView()).contains("Recorded as written off (category S)") }
        val shown = texts(details.requireView())
        // The shown texts are the failure message, so a mismatch lists what was on screen.
        assertTrue(shown.toString(), shown.contains("Not recorded as stolen"))
        // The footer's heading and body arrive as one text joined by a line break, so the match is
        // on its start. That start includes the registration from the server's data.
        assertTrue(shown.toString(), shown.any { it.startsWith("About this check\nChecked against the records for EF19GHJ.") })
        assertEquals("Get a full history check", details.requireView().findViewById<TextView>(R.id.vehicleCheckActionButton).text.toString())
    }
}
