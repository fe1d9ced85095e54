package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar

import android.os.Bundle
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
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.VdsVehicle
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarValuation
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventHandler
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.ui.activity.MyCarProfileActivity
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

/**
 * My car: a registration entered on the add-car screen is looked up and shown on the details
 * screen; confirming it there values the car for a signed-out user and keeps it with its
 * valuation. An unknown registration goes to the app's error or manual entry instead.
 */
@RunWith(RobolectricTestRunner::class)
class AddMyCarTest {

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
    fun addsACarByRegistrationAndShowsItsValuation() {
        val (activity, lookup) = lookUp("AB18 CDE")
        val vehicle = lookup[EventKey.LOOKUP_VEHICLE_RESULT] as VdsVehicle
        assertTrue(!vehicle.lookupFailed() && !vehicle.derivativeId.isNullOrBlank())

        val details = activity.supportFragmentManager.fragments.filterIsInstance<VehicleDetailsFragment>().single()
        val valued = await(SystemEvent.VALUATION_RETRIEVED) {
            details.requireView().findViewById<android.view.View>(R.id.this_is_my_vehicle).performClick()
        }
        assertNull(valued[EventKey.NETWORK_ERROR])
        assertEquals(7200, (valued[EventKey.VALUATION] as MyCarValuation).privateValue?.goodCondition)
        assertEquals("AB18CDE", app.applicationPreferences.myVehicle?.vrm)
    }

    @Test
    fun anUnknownRegistrationShowsTheError() {
        val (activity, lookup) = lookUp("ZZ99ZZZ")
        val vehicle = lookup[EventKey.LOOKUP_VEHICLE_RESULT] as VdsVehicle?
        assertTrue(lookup[EventKey.NETWORK_ERROR] != null ||
            (vehicle?.lookupFailed() == true && activity.supportFragmentManager.fragments.any { it is ManualEntryFragment }))
    }

    private fun lookUp(vrm: String): Pair<MyCarProfileActivity, Map<EventKey, Any?>> {
        val activity = Robolectric.buildActivity(MyCarProfileActivity::class.java).setup().get()
        val addCar = MyCarAddCarFragment().apply { arguments = Bundle().apply { putBoolean("keyFromProfilePage", false) } }
        FragmentHelper.launchFragmentInContainer(activity.supportFragmentManager, addCar, R.id.my_car_profile_container, true, true)
        shadowOf(Looper.getMainLooper()).idle()
        addCar.vehicleLookupView.setVrmValue(vrm)
        addCar.vehicleLookupView.setMileageValue("40000")
        val result = await(SystemEvent.VEHICLE_LOOKUP_RETRIEVED) { addCar.findVehicleButton.performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        return activity to result
    }

    private fun await(event: SystemEvent, action: () -> Unit): Map<EventKey, Any?> {
        var received: Map<EventKey, Any?>? = null
        val handler = SystemEventHandler { _, params -> received = params }
        app.eventBus.registerEventListener(event, handler)
        try {
            action()
            val end = System.currentTimeMillis() + 10_000
            while (received == null) {
                check(System.currentTimeMillis() < end) { "no $event" }
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            return received!!
        } finally {
            app.eventBus.removeEventListener(event, handler)
        }
    }
}
