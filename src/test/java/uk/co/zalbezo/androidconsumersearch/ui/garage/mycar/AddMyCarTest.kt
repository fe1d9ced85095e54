/*
 * Tests adding a car from the account tab as a signed-out user, who holds only an access token,
 * against a local CwsStubServer. lookUp opens the add-car screen through openAddMyCar and fills in
 * a registration and mileage. It then taps find and waits for the lookup event through await, and
 * each test checks the event's values and which fragment fills car_detail_container. openAddMyCar
 * and await are internal, so MyCarProfileTest reuses them. await registers its listener before
 * running the action and always removes it, even when the wait fails.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.VdsVehicle
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarValuation
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventHandler
import uk.co.zalbezo.androidconsumersearch.ui.account.AccountFragment
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivity
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.idle
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.waitFor
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/**
 * My car, from the account tab's "add your car": a registration entered on the add-car screen is
 * looked up and shown on the details screen; confirming it there values the car for a signed-out
 * user and keeps it with its valuation. An unknown registration opens manual entry, with no error.
 */
@RunWith(RobolectricTestRunner::class)
class AddMyCarTest {

    /**
     * A fresh server per test, created in setUp and stopped in tearDown.
     */
    private lateinit var server: CwsStubServer
    /**
     * A getter, so each read returns the application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
        // Only an access token is saved, so the user stays signed out and confirming values the
        // car instead of adding it to an account.
        app.applicationPreferences.saveAccessToken("at-test")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun addsACarByRegistrationAndShowsItsValuation() {
        // The registration is entered with a space; the stored one, asserted below, is "AB18CDE",
        // so the app removes the space.
        val (main, _) = lookUp("AB18 CDE")
        val details = main.supportFragmentManager.findFragmentById(R.id.car_detail_container) as VehicleDetailsFragment
        assertEquals("Aldemar Breeze", details.requireView().findViewById<TextView>(R.id.carDetailsMakeModel).text.toString())
        // Confirming on the details screen starts the valuation, and await returns that event's
        // parameters.
        val valued = await(SystemEvent.VALUATION_RETRIEVED) { tapShown(details.requireView().findViewById<View>(R.id.this_is_my_vehicle)) }
        assertNull(valued[EventKey.NETWORK_ERROR])
        // The good-condition private price the server returns for this registration.
        assertEquals(7200, (valued[EventKey.VALUATION] as MyCarValuation).privateValue?.goodCondition)
        assertEquals("AB18CDE", app.applicationPreferences.myVehicle?.vrm)
    }

    @Test
    fun anUnknownRegistrationOpensManualEntry() {
        val (main, lookup) = lookUp("ZZ99ZZZ")
        // An unknown registration still raises the lookup event without a network error (lookUp
        // checks that), but its vehicle reports lookupFailed.
        assertTrue((lookup[EventKey.LOOKUP_VEHICLE_RESULT] as VdsVehicle).lookupFailed())
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.car_detail_container) is ManualEntryFragment)
    }

    private fun lookUp(vrm: String): Pair<MainActivity, Map<EventKey, Any?>> {
        val (main, addCar) = openAddMyCar(server)
        addCar.vehicleLookupView.setVrmValue(vrm)
        addCar.vehicleLookupView.setMileageValue("40000")
        // await runs the tap and returns the parameters of the first VEHICLE_LOOKUP_RETRIEVED that
        // follows.
        val result = await(SystemEvent.VEHICLE_LOOKUP_RETRIEVED) { tapShown(addCar.findVehicleButton) }
        assertNull(result[EventKey.NETWORK_ERROR])
        return main to result
    }
}

/** Starts the program and taps "add your car" in the account tab's my-car section; returns the add-car screen. */
internal fun openAddMyCar(server: CwsStubServer): Pair<MainActivity, MyCarAddCarFragment> {
    val main = startMainActivity(server)
    // Setting selectedItemId runs the navigation's selection listener, as a tap on the account tab
    // would.
    main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_account
    // This polls until the account fragment holds exactly one MyCarFragment whose empty-state
    // button is shown, then taps that button.
    waitFor { (main.supportFragmentManager.findFragmentById(R.id.main_fragment_container) as? AccountFragment)?.childFragmentManager?.fragments
        ?.filterIsInstance<MyCarFragment>()?.singleOrNull()?.view?.findViewById<View>(R.id.empty_state_action_button)?.takeIf { it.isShown } }.let { tapShown(it) }
    // Idling lets the fragment transaction put the add-car screen into the main container before
    // it is looked up.
    idle()
    return main to main.supportFragmentManager.findFragmentById(R.id.main_fragment_container) as MyCarAddCarFragment
}

/** Runs the action and waits (idling the main looper) for the event; returns its parameters. */
internal fun await(event: SystemEvent, action: () -> Unit): Map<EventKey, Any?> {
    val eventBus = (RuntimeEnvironment.getApplication() as ConsumerSearchApplication).eventBus
    // Set by the handler when the event arrives; it stays null until then, which is what waitFor
    // polls on.
    var received: Map<EventKey, Any?>? = null
    val handler = SystemEventHandler { _, params -> received = params }
    // Registered before the action runs, so an event raised during the action itself is still
    // caught.
    eventBus.registerEventListener(event, handler)
    try {
        action()
        // After the event arrives, idle() runs the UI work other listeners queued for it before
        // the caller checks the screen.
        return waitFor { received }.also { idle() }
    } finally {
        // Removing the listener in finally keeps a timed-out wait from leaving it on the
        // application's bus.
        eventBus.removeEventListener(event, handler)
    }
}
