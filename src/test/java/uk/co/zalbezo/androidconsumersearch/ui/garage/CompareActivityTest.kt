package uk.co.zalbezo.androidconsumersearch.ui.garage

import android.view.View
import android.widget.AbsListView
import android.widget.TextView
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.activity.CompareActivity
import uk.co.zalbezo.androidconsumersearch.ui.garage.compare.CompareFragment
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.idle
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.openSavedAdverts
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.openedFrom
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.rows
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.saveOnServer
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.signedInMain
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.waitUntil
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/** Compare, from the saved tab: the compare button, two saved adverts picked and "compare now" show both, fetched from the backend, side by side (on a tall screen). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1500dp")
class CompareActivityTest {

    private lateinit var server: CwsStubServer

    @Before
    fun setUp() {
        System.setProperty(REAL_SPINNERS, "true") // Robolectric's shortcut would loop with the saved list's sort header
        server = CwsStubServer.start(0)
    }

    @After
    fun tearDown() = server.stop().also { System.clearProperty(REAL_SPINNERS) }

    @Test
    fun comparesTwoSavedAdverts() {
        saveOnServer(server, LIVE, OTHER)
        val main = signedInMain(server)
        val adverts = openSavedAdverts(main.get())
        waitUntil { rows(adverts).keys == setOf(LIVE, OTHER) }
        val compareButton = adverts.requireView().findViewById<View>(R.id.primary_button_header_primary_button)
        tapShown(compareButton)
        idle()
        listOf(LIVE, OTHER).forEach { tapShown(rows(adverts).getValue(it).savedAdvertCell) }
        tapShown(compareButton)
        val compare = openedFrom(main, CompareActivity::class.java).get()
        val grid = { compare.supportFragmentManager.fragments.filterIsInstance<CompareFragment>().single().currentFragment?.view?.findViewById<AbsListView>(R.id.selectionGrid) }
        waitUntil { grid()?.childCount == 2 }
        assertEquals(listOf("Aldemar Breeze", "Brennick Strada"), (0 until 2).map { grid()!!.getChildAt(it).findViewById<TextView>(R.id.make_and_model).text.toString() })
    }

    private companion object {
        const val LIVE = "202401150000001"
        const val OTHER = "202401150000004"
        const val REAL_SPINNERS = "robolectric.useRealSpinnerSelection"
    }
}
