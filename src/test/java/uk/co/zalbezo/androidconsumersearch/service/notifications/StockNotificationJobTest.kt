/*
 * Runs the daily stock job end to end under Robolectric against a local CwsStubServer. Each test
 * starts the main activity and checks that it scheduled the job. It then makes a search the last
 * one by injecting its criteria and showing its results, and starts the job's service directly.
 * Notifications posted during start-up are cancelled first, so stockNotifications sees only what
 * the job posts, picked out by a tap that opens SearchResultsActivity. The waits alternate
 * real-time polling with idling the main looper, because work finishing elsewhere posts its
 * callbacks there.
 */
package uk.co.zalbezo.androidconsumersearch.service.notifications

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.os.Looper
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventHandler
import uk.co.zalbezo.androidconsumersearch.ui.activity.SearchResultsActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivity
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil.buildAndInjectCriteriaForRoute

/**
 * The daily job the start schedules recommends stock for the user's last search: the newest of the
 * stand-in's adverts matching it, whose tap searches that model; nothing when no advert matches.
 */
@RunWith(RobolectricTestRunner::class)
class StockNotificationJobTest {

    private lateinit var server: CwsStubServer
    /**
     * A getter rather than a stored value, so each access reads the application Robolectric built
     * for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication
    private val notificationManager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
        // Stored before any screen starts, so the app finds an access token already saved.
        app.applicationPreferences.saveAccessToken("at-test")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theDailyJobRecommendsTheNewestAdvertMatchingTheLastSearch() {
        val job = dailyJobAfterSearching("make" to "Aldemar")
        // A null JobParameters is passed, so the test watches for the finish through the service's
        // shadow rather than through a callback argument.
        job.onStartJob(null)
        // The job's work goes on after onStartJob returns, so the test polls until the job reports
        // itself finished before reading notifications.
        waitUntil { shadowOf(job).isJobFinished }

        // Of the stand-in's live Aldemar cars (two Breezes, a Vista) the Vista was listed last.
        val stock = stockNotifications().single()
        // The title names year, make and model. The text starts with derivative, price and mileage
        // and ends with the distance from the search postcode, whose exact figure is left
        // unchecked.
        assertEquals("New in your search: 2019 Aldemar Vista", stock.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        val text = stock.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        // The text itself is the failure message, so a mismatch shows what was actually posted.
        assertTrue(text, text.startsWith("2.0 SE Estate 5dr, £15,750, 35,500 miles") && text.endsWith("miles away"))
        // The tap target is the last intent saved on the PendingIntent's shadow.
        val tap = shadowOf(stock.contentIntent).savedIntents.last()
        assertEquals(SearchResultsActivity::class.java.name, tap.component?.className)
        // The criteria travel as a Serializable extra under keySearchCriteria. The model on them
        // shows the tap narrows the search to the recommended advert's model, not just the make.
        val criteria = tap.getSerializableExtra("keySearchCriteria") as SearchCriteria
        assertEquals("Aldemar", criteria.getParameterValue(SearchRefinement.MAKE))
        assertEquals("Vista", criteria.getParameterValue(SearchRefinement.MODEL))
    }

    @Test
    fun noStockNotificationWhenNoAdvertMatches() {
        // The stand-in's cheapest Aldemar is £8,495.
        val job = dailyJobAfterSearching("make" to "Aldemar", "max_price" to "1000")
        // await registers for NOTIFICATION_RETRIEVED before starting the job, so the event cannot
        // fire before the listener is in place.
        val retrieved = await(SystemEvent.NOTIFICATION_RETRIEVED) { job.onStartJob(null) }
        // Both keys are absent: finding no match is reported without an error and without a
        // result.
        assertNull(retrieved[EventKey.NETWORK_ERROR])
        assertNull(retrieved[EventKey.NETWORK_RESULT])
        assertTrue(stockNotifications().isEmpty())
        // The job must still finish in the empty case rather than stay running.
        waitUntil { shadowOf(job).isJobFinished }
    }

    /** Starts the program (which schedules the daily job) and shows the results of a search near M1 1AA; returns the job's service. */
    private fun dailyJobAfterSearching(vararg search: Pair<String, String>): ATNotificationService {
        startMainActivity(server)
        // Fails here if start-up did not leave job 2012 pending for this service, before any
        // search is made.
        val daily = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).getPendingJob(2012)
        assertEquals(ATNotificationService::class.java.name, daily?.service?.className)
        // Each pair becomes a one-item list, the shape buildAndInjectCriteriaForRoute takes. The
        // postcode pair is appended last, and associate keeps the last value for a key, so a
        // caller's own postcode would be overridden.
        buildAndInjectCriteriaForRoute(app.searchManager,
            (search.toList() + ("postcode" to "M1 1AA")).associate { it.first to arrayListOf(it.second) }, NavigationRoute.SEARCH_CARS, true)
        // Showing the results screen runs the search, and waiting for SEARCH_RESULTS_RETRIEVED
        // makes sure it completed before the job looks for the last search.
        await(SystemEvent.SEARCH_RESULTS_RETRIEVED) { Robolectric.buildActivity(SearchResultsActivity::class.java).setup() }
        // Clears whatever start-up posted, so later checks count only the job's own notifications.
        notificationManager.cancelAll()
        // The service is created directly rather than run by the scheduler, so the test decides
        // when the job starts.
        return Robolectric.buildService(ATNotificationService::class.java).create().get()
    }

    /**
     * Stock notifications are told apart by their tap: the last saved intent of the content intent
     * must open SearchResultsActivity, and any other notification is ignored.
     */
    private fun stockNotifications() = shadowOf(notificationManager).allNotifications.filter {
        shadowOf(it.contentIntent).savedIntents.last().component?.className == SearchResultsActivity::class.java.name
    }

    /**
     * Runs action with a listener for event in place and returns the event's parameters, or an
     * empty map when it carries none. The listener is removed in finally even on a timeout, so it
     * cannot leak into the next test.
     */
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

    /**
     * The condition is checked first, so a true one returns at once. Otherwise it polls every 20
     * ms, idling the main looper between checks so posted callbacks run, and fails with "timed
     * out" after ten seconds of wall-clock time.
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
