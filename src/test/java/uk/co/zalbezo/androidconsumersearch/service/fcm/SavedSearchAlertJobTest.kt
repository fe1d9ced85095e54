/*
 * Saves a search into the app's database, then pushes alerts through FirebaseListenerService while
 * MainActivity shows another search tab. The alert's tap is then built into a new MainActivity.
 * The test checks three things: an alert naming an unknown id shows nothing, the known id leads to
 * SearchResultsActivity with the saved criteria loaded into the search manager, and no thread
 * throws an uncaught exception meanwhile. setUp rebuilds the database stores and starts the stub
 * server; tearDown clears the address and stops the stub.
 */
package uk.co.zalbezo.androidconsumersearch.service.fcm

import android.app.NotificationManager
import android.content.Context
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import cws.CwsStubServer
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.persistence.database.ATRoomDatabase
import uk.co.zalbezo.androidconsumersearch.preferences.OnboardingState
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.SearchResultsActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivity
import uk.co.zalbezo.androidconsumersearch.ui.landing.persistence.OnboardingPreferences
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.idle
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.searchForm
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.waitFor
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.waitUntil
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil

/**
 * A saved search alert pushed for a search saved on the device shows a notification whose tap runs that search into
 * its results, while the program shows the search tab's dealers, with nothing failing off the main thread.
 */
@RunWith(RobolectricTestRunner::class)
class SavedSearchAlertJobTest {

    private lateinit var server: CwsStubServer
    /**
     * Read afresh on every use, so it is always the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        // The database is a static of the process, built in the first test and holding its work; this test's app gets its own.
        ATRoomDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Runs after the reset above, so the stores are set up again for this test's app.
        app.applicationObjectFactory.initialiseRoomStores(app)
        server = CwsStubServer.start(0)
        LauncherActivityArgumentParser.cwsRoot = server.root()
        app.applicationPreferences.saveAccessToken("test-access-token")
        // A device with saved searches has been through onboarding.
        KoinJavaComponent.get<OnboardingPreferences>(OnboardingPreferences::class.java).onboardingState = OnboardingState.SEEN
    }

    @After
    fun tearDown() {
        LauncherActivityArgumentParser.cwsRoot = ""
        server.stop()
    }

    @Test
    fun anAlertForASavedSearchOpensItsResults() {
        val running = startMainActivity(server)
        val cars = searchForm(running)
        // Selecting the second tab and waiting for the cars form to leave view means the alert
        // arrives while the cars form is hidden.
        running.findViewById<TabLayout>(R.id.search_tabs).getTabAt(1)!!.select()
        waitUntil { !cars.isShown }
        val criteria = SearchCriteriaUtil.populateSearchCriteriaFromMap(
            mapOf("make" to "Aldemar", "postcode" to "M1 1AA"), SearchCriteria(), true).apply { channel = Channel.CARS }
        // runBlocking waits for the insert to finish, so the search with id ss-41 is stored before
        // either alert arrives. That is the id the second alert names.
        runBlocking {
            app.applicationObjectFactory.savedSearchStore.insertSavedSearch(
                SavedSearch("ss-41", "Aldemar near me", Channel.CARS, true, null, criteria))
        }
        // FirebaseListenerService is internal to the app module, so it is reached by name.
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName("uk.co.zalbezo.androidconsumersearch.service.fcm.FirebaseListenerService")
            as Class<FirebaseMessagingService>).create().get()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        // An alert for searches this device doesn't hold shows nothing.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.example")
            .addData("action", "savedsearch:ss-99").addData("message", "New cars match your search").build())
        assertEquals(0, notifications.size())

        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.example")
            .addData("action", "savedsearch:ss-41").addData("message", "3 new Aldemar cars match your search").build())
        assertEquals(1, notifications.size())
        val stack = shadowOf(notifications.allNotifications[0].contentIntent).savedIntents
        // Failures may be reported from any thread, so the list is synchronised. The default
        // handler is swapped to collect them and is put back in finally, even if an assertion
        // fails.
        val failures = Collections.synchronizedList(mutableListOf<Throwable>())
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failures += e }
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java, stack.last()).setup().get()

            // The saved search is looked up off the main thread; its results screen follows.
            val started = waitFor { (shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.component?.className }
            assertEquals(SearchResultsActivity::class.java.name, started)
            // If the search manager's cars criteria hold the saved make, the saved search was the
            // one run; otherwise the whole run is printed.
            val run = app.searchManager.getSearchCriteria(NavigationRoute.SEARCH_CARS)
            assertTrue(run.toString(), run.criteria.values.any { it.value == "Aldemar" })
            // The open screens take the saved search's run right after the results are started: a moment for any of
            // them to fail off the main thread.
            val end = System.currentTimeMillis() + 1_000
            while (failures.isEmpty() && System.currentTimeMillis() < end) idle()
            // Comparing against an empty list makes a failure print each throwable with its chain
            // of causes joined by arrows.
            assertEquals(listOf<String>(), failures.map { generateSequence(it) { e -> e.cause }.joinToString(" ← ") })
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }
}
