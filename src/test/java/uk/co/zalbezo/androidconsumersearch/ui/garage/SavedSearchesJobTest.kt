/*
 * Drives the saved-search journey end to end under Robolectric, against a local CwsStubServer, as
 * a user signed in through tokens written to the application preferences before each test. The
 * first test declines the alert prompt, saves without alerts and then checks three things: the
 * search stored on the server, the saved tab's row, and that tapping the row starts the results
 * screen with the make back in the search criteria. The second test seeds all-off notification
 * preferences on the server and follows the prompt's settings link. It flips the email switch and
 * relies on going back to send the change, which turns the save screen's switch on. Each test gets
 * its own server, which is stopped afterwards.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import cws.CwsStubServer
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullScreenWebActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.SearchResultsActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivityController
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.idle
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.saveFromTheResults
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.savedSearches
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.searchFromTheForm
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.tap
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.texts
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.waitFor
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.waitUntil
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/**
 * Saving a search, for a signed-in user with saved-search notifications off: the results' Save opens the save search
 * screen, whose alerts switch first asks how to be notified; the search is kept on the account with a description made
 * from its values, listed on the saved tab's Searches with that description, and runs into its results from there.
 * The prompt's "Manage alert settings" opens the alert settings page instead, whose email switch, sent to the account
 * on the way back, turns the search's alerts on.
 */
@RunWith(RobolectricTestRunner::class)
class SavedSearchesJobTest {

    /**
     * A fresh server per test, created in setUp and stopped in tearDown.
     */
    private lateinit var server: CwsStubServer
    /**
     * A getter rather than a stored value, so each read returns the application Robolectric
     * created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port; server.root() gives the address the app and the
        // helpers below use.
        server = CwsStubServer.start(0)
        // The access token, user id and user token together make the app act as signed in; later
        // server queries use the same USER and TOKEN, so they must stay in step.
        app.applicationPreferences.saveAccessToken("at-test")
        app.applicationPreferences.saveURSDatabaseId(USER)
        app.applicationPreferences.saveUserToken(TOKEN)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aSearchSavedFromTheResultsIsListedAndRunsIntoItsResults() {
        // With notifications off, switching alerts on asks how to be notified instead of turning
        // them on at once.
        app.applicationPreferences.setSavedSearchNotification(false)
        val main = startMainActivityController(server)
        // searchFromTheForm runs a search for the postcode and make; saveFromTheResults returns a
        // controller whose get() is the save screen.
        val save = saveFromTheResults(searchFromTheForm(main, "M1 1AA", "Make" to "Aldemar")).get()

        val alerts = save.findViewById<CompoundButton>(R.id.alerts_switch)
        tapShown(alerts)
        idle()
        // The latest dialog is the prompt opened by tapping the switch.
        val prompt = ShadowDialog.getLatestDialog()
        // The failure message lists every text found in the dialog.
        assertTrue(texts(prompt.window!!.decorView).toString(), texts(prompt.window!!.decorView).contains("Manage alert settings"))
        // android.R.id.button2 is the dialog's negative button; declining leaves the switch off,
        // as checked next.
        tapShown(prompt.findViewById<View>(android.R.id.button2))
        idle()
        assertFalse(alerts.isChecked)

        save.findViewById<EditText>(R.id.search_name_field).setText(NAME)
        tapShown(save.findViewById<View>(R.id.saveBtn))
        // Saving without alerts offers them once more; "No thanks" saves it as it is.
        tapShown(waitFor { save.findViewById<View>(R.id.activate_alerts_no_thanks) })
        // onServer() is null until exactly one search is stored, so this polls until the save has
        // reached the server under NAME.
        waitUntil { onServer()?.get("name")?.asString == NAME }
        assertFalse(onServer()!!.get("alert").asBoolean)
        // The description is built from the search's values: make "Aldemar" and postcode "M1 1AA"
        // give DESCRIPTION.
        assertEquals(DESCRIPTION, onServer()!!.get("searchDescription").asString)

        val searches = savedSearches(main)
        val row = row(searches.requireView().findViewById(R.id.fragment_saved_items_recycler_view))
        assertEquals(DESCRIPTION, row.findViewById<TextView>(R.id.search_criteria).text.toString())
        // Drains the intents already started during the search, so the list read after the tap
        // holds only what the row started.
        generateSequence { shadowOf(main.get()).nextStartedActivity }.toList()
        tapShown(row.findViewById<View>(R.id.saved_search_view))
        idle()
        val started = generateSequence { shadowOf(main.get()).nextStartedActivity }.toList()
        // check fails with the list of started intents if none of them is the results screen.
        check(started.any { it.component?.className == SearchResultsActivity::class.java.name }) { "started $started" }
        // Running the saved search puts its make back into the car search's criteria.
        assertEquals("Aldemar", app.searchManager.getSearchCriteria(NavigationRoute.SEARCH_CARS).getParameterValue(SearchRefinement.MAKE))
    }

    /**
     * The qualifiers give a 360dp by 780dp xhdpi screen for this test instead of Robolectric's
     * default one.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    fun manageAlertSettingsFromTheSavePromptTurnsTheAlertsOn() {
        app.applicationPreferences.setSavedSearchNotification(false)
        app.applicationPreferences.saveEmailVerified(true)
        // Seeding both preferences as off on the server is what makes the page's switches start
        // unchecked.
        alertsOffOnServer()
        val main = startMainActivityController(server)
        val save = saveFromTheResults(searchFromTheForm(main, "M1 1AA", "Make" to "Aldemar")).get()
        val alerts = save.findViewById<CompoundButton>(R.id.alerts_switch)
        tapShown(alerts)
        idle()
        // Clicks the prompt's view that carries the "Manage alert settings" text.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Manage alert settings")

        // waitFor retries until the alerts page exists and is shown, then returns it.
        val page = waitFor { save.findViewById<View>(R.id.alerts_container)?.takeIf { it.isShown } }
        // "Marketing" is the page's last section, so its text appearing means the page has
        // finished filling in.
        waitUntil { texts(page).contains("Marketing") }
        assertTrue(texts(page).toString(), texts(page).containsAll(
            listOf("Notifications", "My car reminders", "Recommendations for you", "Saved search alerts", "Email alerts", "Stay in the loop", "Marketing")))
        assertFalse(switch(page, R.id.manage_alerts_saved_search_emails).isChecked)
        assertFalse(switch(page, R.id.manage_alerts_vehicle_advice).isChecked)
        val links = page.findViewById<TextView>(R.id.privacy_policy)
        assertEquals("Read our Terms of Use and Privacy Policy", links.text.toString())
        // openedByLink clicks one span of the two-link sentence and returns the address the web
        // screen was started with.
        assertEquals("https://www.site.example/terms-of-use?origin=android", openedByLink(save, links, "Terms of Use"))
        assertEquals("https://www.site.example/mobile/privacypolicy.html?origin=android", openedByLink(save, links, "Privacy Policy"))

        tapShown(switch(page, R.id.manage_alerts_saved_search_emails))
        // Leaving the page is what sends the preferences, so the server is polled afterwards
        // rather than right after the switch is tapped.
        save.onBackPressedDispatcher.onBackPressed()
        // This waits for the saved_searches entry with email true for USER.
        waitUntil { server.notificationPreferences(USER).any { it.get("id").asString == "saved_searches" && it.get("email").asBoolean } }
        idle()
        // Back on the save screen, both its switch and the stored notification flag now reflect
        // the turned-on alerts.
        assertTrue(alerts.isChecked)
        assertTrue(app.applicationPreferences.isSavedSearchNotificationOn)
    }

    /** The driver's alert choices, all off, as the app's own save sends them from another device. */
    private fun alertsOffOnServer() {
        // Writes to the server's preferences endpoint for USER directly, outside the app.
        val connection = URL("${server.root()}/notifications/external/user/$USER/preferences").openConnection() as HttpURLConnection
        connection.requestMethod = "PUT"
        connection.doOutput = true
        // The header must carry the same TOKEN the app was signed in with in setUp.
        connection.setRequestProperty("User-Token", TOKEN)
        // use closes the stream after writing the JSON body, in which both preference ids have
        // push and email set to false.
        connection.outputStream.use { it.write("""{"userPreferences":[{"id":"saved_searches","push":false,"email":false},{"id":"pola","push":false,"email":false}]}""".toByteArray()) }
        // Reading responseCode sends the request; 200 means the server accepted the preferences.
        assertEquals(200, connection.responseCode)
    }

    /**
     * Every option row holds a switch with the shared id option_switcher_switch, so the lookup is
     * first narrowed to the row with the given id.
     */
    private fun switch(page: View, id: Int): CompoundButton = page.findViewById<View>(id).findViewById(R.id.option_switcher_switch)

    /** Taps the words [link] of the shown text [text], as its link: returns the address of the page it opens. */
    private fun openedByLink(save: Activity, text: TextView, link: String): String? {
        tapShown(text)
        val spanned = text.text as Spanned
        // A click on the view cannot choose between its spans, so this finds the one span whose
        // covered text equals link and clicks it; single fails if none or several match.
        spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
            .single { spanned.substring(spanned.getSpanStart(it), spanned.getSpanEnd(it)) == link }.onClick(text)
        // Polls the save activity's shadow until the link's start is recorded.
        val page = waitFor { shadowOf(save).nextStartedActivity }
        assertEquals(FullScreenWebActivity::class.java.name, page.component?.className)
        return page.getStringExtra("keyUrl")
    }

    /**
     * This is null while the server holds no saved search for USER, or more than one.
     */
    private fun onServer(): JsonObject? = server.savedSearches(USER).singleOrNull()

    /**
     * Rows are matched by their name text, and waitFor retries until the recycler view has bound
     * that row.
     */
    private fun row(list: RecyclerView): View = waitFor {
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.search_name)?.text?.toString() == NAME }
    }

    /**
     * USER and TOKEN tie the signed-in preferences to the server queries; DESCRIPTION is what the
     * app derives from the searched make and postcode.
     */
    private companion object {
        const val USER = "100200300"
        const val TOKEN = "ut-100200300"
        const val NAME = "Aldemar near M1"
        const val DESCRIPTION = "Aldemar, near M1 1AA"
    }
}
