package uk.co.zalbezo.androidconsumersearch.ui.garage

import android.os.Looper
import android.view.View
import android.widget.AbsListView
import android.widget.TextView
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.activity.CompareActivity
import uk.co.zalbezo.androidconsumersearch.ui.garage.SavedAdvertsJobTest.Companion.LIVE
import uk.co.zalbezo.androidconsumersearch.ui.garage.SavedAdvertsJobTest.Companion.openSavedAdverts
import uk.co.zalbezo.androidconsumersearch.ui.garage.SavedAdvertsJobTest.Companion.rows
import uk.co.zalbezo.androidconsumersearch.ui.garage.SavedAdvertsJobTest.Companion.saveOnServer
import uk.co.zalbezo.androidconsumersearch.ui.garage.SavedAdvertsJobTest.Companion.signedInMain
import uk.co.zalbezo.androidconsumersearch.ui.garage.SavedAdvertsJobTest.Companion.started
import uk.co.zalbezo.androidconsumersearch.ui.garage.SavedAdvertsJobTest.Companion.waitUntil
import uk.co.zalbezo.androidconsumersearch.ui.garage.compare.CompareFragment

/**
 * Compare, from the saved tab: the compare button, two saved adverts picked in the list and "compare
 * now" open CompareActivity, which fetches both from the backend and shows them side by side (on a
 * screen tall enough to show both saved rows).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1500dp")
class CompareActivityTest {

    private lateinit var server: CwsStubServer

    @Before
    fun setUp() {
        // Spinners select as on a device: Robolectric's shortcut calls the listener on every setSelection,
        // which the saved list's sort header answers with another setSelection, without end.
        System.setProperty(REAL_SPINNERS, "true")
        server = CwsStubServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(REAL_SPINNERS)
    }

    @Test
    fun comparesTwoSavedAdverts() {
        saveOnServer(server, LIVE, OTHER)
        val adverts = openSavedAdverts(signedInMain(server))
        waitUntil { rows(adverts).keys == setOf(LIVE, OTHER) }
        val compareButton = adverts.requireView().findViewById<View>(R.id.primary_button_header_primary_button)
        compareButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        listOf(LIVE, OTHER).forEach { rows(adverts).getValue(it).savedAdvertCell.performClick() }
        compareButton.performClick()
        val compare = Robolectric.buildActivity(CompareActivity::class.java, started(CompareActivity::class.java)).setup().get()
        val grid = { compare.supportFragmentManager.fragments.filterIsInstance<CompareFragment>().single().currentFragment?.view?.findViewById<AbsListView>(R.id.selectionGrid) }
        waitUntil { grid()?.childCount == 2 }
        assertEquals(listOf("Aldemar Breeze", "Brennick Strada"), (0 until 2).map { grid()!!.getChildAt(it).findViewById<TextView>(R.id.make_and_model).text.toString() })
    }

    private companion object {
        const val OTHER = "202401150000004"
        const val REAL_SPINNERS = "robolectric.useRealSpinnerSelection"
    }
}
