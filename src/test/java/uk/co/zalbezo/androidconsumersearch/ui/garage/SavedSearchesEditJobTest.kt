package uk.co.zalbezo.androidconsumersearch.ui.garage

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import cws.CwsStubServer
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivityController
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.SavedSearchesFragment
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.find
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.idle
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.saveFromTheResults
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.savedSearches
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.searchFromTheForm
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.texts
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.waitFor
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.waitUntil
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/**
 * A saved search on the saved tab's Searches, for a signed-in user: its alert switch turns the alert off and on on the
 * account, and with saved-search notifications off asks how to be notified first, leaving the alert off when
 * declined; its menu renames it and deletes it, each kept on the account.
 */
@RunWith(RobolectricTestRunner::class)
class SavedSearchesEditJobTest {

    private lateinit var server: CwsStubServer
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
        app.applicationPreferences.saveAccessToken("at-test")
        app.applicationPreferences.saveURSDatabaseId(USER)
        app.applicationPreferences.saveUserToken(TOKEN)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aSavedSearchsAlertIsSwitchedAndItIsRenamedAndDeleted() {
        // Saved from the results with its alert on.
        val main = startMainActivityController(server)
        val save = saveFromTheResults(searchFromTheForm(main, "M1 1AA", "Make" to "Aldemar")).get()
        tapShown(save.findViewById<CompoundButton>(R.id.alerts_switch))
        save.findViewById<EditText>(R.id.search_name_field).setText(NAME)
        tapShown(save.findViewById<View>(R.id.saveBtn))
        waitUntil { onServer()?.get("alert")?.asBoolean == true }
        val searches = savedSearches(main)
        settled(searches)

        tapShown(alertSwitch(searches, NAME))
        waitUntil { onServer()?.get("alert")?.asBoolean == false }
        settled(searches)

        // With notifications off the switch asks how to be notified first; "No, thanks" leaves the alert off.
        app.applicationPreferences.setSavedSearchNotification(false)
        tapShown(alertSwitch(searches, NAME))
        idle()
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(texts(prompt.window!!.decorView).toString(), texts(prompt.window!!.decorView).contains("Manage alert settings"))
        tapShown(prompt.findViewById<View>(android.R.id.button2))
        idle()
        assertFalse(alertSwitch(searches, NAME).isChecked)
        assertFalse(onServer()!!.get("alert").asBoolean)

        app.applicationPreferences.setSavedSearchNotification(true)
        tapShown(alertSwitch(searches, NAME))
        waitUntil { onServer()?.get("alert")?.asBoolean == true }
        settled(searches)

        // The row's menu: "edit name", the name typed in its dialog and Done.
        menu(searches, NAME, R.string.edit_search_name)
        val dialog = ShadowDialog.getLatestDialog()
        (find(dialog.window!!.decorView) { it is EditText } as EditText).setText("Weekend car")
        tapShown(dialog.findViewById<View>(android.R.id.button1))
        waitUntil { onServer()?.get("name")?.asString == "Weekend car" }
        settled(searches)

        // The row's menu: "delete", then Yes in its prompt.
        menu(searches, "Weekend car", R.string.delete_search)
        tapShown(ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1))
        waitUntil { server.savedSearches(USER).isEmpty() && searches.adapter.searches.isEmpty() }
    }

    /** Offline, deleting one of two saved searches leaves the other on the device. */
    @Test
    fun deletingOneSearchOfflineKeepsTheOther() {
        saveOnServer("Aldemar near M1", "Aldemar")
        saveOnServer("Brennick near M1", "Brennick")
        val main = startMainActivityController(server)
        val searches = savedSearches(main)
        waitUntil { searches.savedSearches.size == 2 && !app.isGarageSyncing() }

        server.stop()
        var removed = false
        app.eventBus.registerEventListener(SystemEvent.REMOVE_SEARCH_COMPLETE) { _, _ -> removed = true }
        menu(searches, "Brennick near M1", R.string.delete_search)
        tapShown(ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1))
        waitUntil { removed && !app.isGarageSyncing() }
        val stored = runBlocking { app.applicationObjectFactory.savedSearchStore.getSavedSearches() }.map { it.name }
        assertTrue(stored.toString(), "Aldemar near M1" in stored)
    }

    /** Saved on the driver's account from another device, as the app's own save to the cloud does. */
    private fun saveOnServer(name: String, make: String) {
        val connection = URL("${server.root()}/sss/user-search/user/$USER/search").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("User-Token", TOKEN)
        connection.outputStream.use { it.write("""{"name":"$name","channel":"cars","alert":false,"canonicalSearchValues":{"CHANNEL":["cars"],"MAKE":["$make"],"POSTCODE":["M1 1AA"]}}""".toByteArray()) }
        assertEquals(200, connection.responseCode)
    }

    /**
     * Each change starts a sync that stores the account's copies afresh (new local ids), and the row's switch and menu
     * refuse changes while it runs: wait for it to end and the list to be reloaded.
     */
    private fun settled(searches: SavedSearchesFragment) = waitUntil {
        val stored = if (app.isGarageSyncing()) null else runBlocking { app.applicationObjectFactory.savedSearchStore.getSavedSearches() }.singleOrNull()?.dbId
        stored != null && searches.savedSearches.singleOrNull()?.dbId == stored
    }

    private fun onServer(): JsonObject? = server.savedSearches(USER).singleOrNull()

    private fun row(searches: SavedSearchesFragment, name: String): View = waitFor {
        val list = searches.requireView().findViewById<RecyclerView>(R.id.fragment_saved_items_recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.search_name)?.text?.toString() == name }
    }

    private fun alertSwitch(searches: SavedSearchesFragment, name: String) = row(searches, name).findViewById<CompoundButton>(R.id.alerts_switch)

    /** Opens the row's overflow menu and taps [item] in it. */
    private fun menu(searches: SavedSearchesFragment, name: String, item: Int) {
        tapShown(row(searches, name).findViewById<View>(R.id.saved_search_cell_overflow_icon))
        idle()
        val list = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == app.getString(item) }
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        idle()
    }

    private companion object {
        const val USER = "100200300"
        const val TOKEN = "ut-100200300"
        const val NAME = "Aldemar near M1"
    }
}
