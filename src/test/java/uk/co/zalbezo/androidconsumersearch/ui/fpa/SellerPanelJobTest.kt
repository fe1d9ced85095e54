/*
 * Opens a dealer's advert from home and taps each of the four seller panel links in turn, checking
 * the intent each one starts. Email leads to the enquiry page request, Get directions to a view
 * intent with the dealer's coordinates, View on map to the map page and Visit website to the
 * dealer's site. Around the Visit website tap it listens for the OPEN_WEB_PAGE event to capture
 * its parameters. It then runs every event track for that event on them, so any track that throws
 * on those parameters fails the test.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.content.Intent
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventHandler
import uk.co.zalbezo.androidconsumersearch.service.tracking.EventTrackFactory
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullScreenWebActivity
import uk.co.zalbezo.androidconsumersearch.ui.components.ComposableActivity
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.openAdvertFromHome
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.signedOutMain
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.waitFor
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.waitUntil
import uk.co.zalbezo.androidconsumersearch.ui.tapShown
import uk.co.zalbezo.composable.uri.ComposableRequestDescriptor

/**
 * The seller panel of a dealer's advert, opened from home's popular makes and their results: Email opens the seller's
 * enquiry form, Get directions a route to the dealer, View on map the dealer's map and Visit website the dealer's site,
 * with tracking the app's tracks can read.
 */
@RunWith(RobolectricTestRunner::class)
class SellerPanelJobTest {

    private lateinit var server: CwsStubServer
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theSellerPanelsLinksOpenWhatTheyName() {
        val advert = openAdvertFromHome(signedOutMain(server))
        // Waits until the title is filled and the website link is shown, so that all four links
        // have been rendered.
        waitUntil { advert.findViewById<TextView>(R.id.advert_title).text.isNotEmpty() && advert.findViewById<View>(R.id.visitWebsiteText).isShown }

        tapShown(advert.findViewById<View>(R.id.emailSellerText))
        val enquiry = nextStarted()
        assertEquals(ComposableActivity::class.java.name, enquiry.component?.className)
        // The enquiry page's request travels as a serializable extra keyed by the storage key's
        // name.
        val page = enquiry.getSerializableExtra(StorageKey.COMPONENT_REQUEST.name) as ComposableRequestDescriptor
        assertEquals("nas/api/v1_12/advert/202401150000001/enquiry", page.uri)

        tapShown(advert.findViewById<View>(R.id.getDirectionsText))
        val directions = nextStarted()
        assertEquals(Intent.ACTION_VIEW, directions.action)
        // The intent's data string is printed as the failure message.
        assertTrue(directions.dataString!!, directions.dataString!!.contains("53.4794,-2.2453"))

        tapShown(advert.findViewById<View>(R.id.locationMapText))
        val map = nextStarted()
        assertEquals(FullScreenWebActivity::class.java.name, map.component?.className)
        assertTrue(map.getStringExtra("keyUrl")!!, map.getStringExtra("keyUrl")!!.contains("query=53.4794,-2.2453"))

        var opened: Map<EventKey, Any>? = null
        // The handler keeps the last parameters sent with the event. opened!! below throws if the
        // tap delivers none.
        val handler = SystemEventHandler { _, params -> opened = params }
        // Registered only around the tap and removed in finally, even if the tap throws, so the
        // listener does not stay on the app's event bus.
        app.eventBus.registerEventListener(SystemEvent.OPEN_WEB_PAGE, handler)
        try {
            tapShown(advert.findViewById<View>(R.id.visitWebsiteText))
        } finally {
            app.eventBus.removeEventListener(SystemEvent.OPEN_WEB_PAGE, handler)
        }
        val website = nextStarted()
        assertEquals(FullScreenWebActivity::class.java.name, website.component?.className)
        assertTrue(website.getStringExtra("keyUrl")!!, website.getStringExtra("keyUrl")!!.startsWith("https://northgate-motors.example"))
        // The tracks the app runs for the event read what it carries.
        EventTrackFactory().allEventTracks.filter { it.eventToTrack == SystemEvent.OPEN_WEB_PAGE }.forEach { it.trackEvent(opened!!) }
    }

    /**
     * Each call removes the intent it returns, so every tap's check sees the activity that tap
     * started.
     */
    private fun nextStarted(): Intent = waitFor { shadowOf(app).nextStartedActivity }
}
