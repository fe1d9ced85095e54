package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar

import android.os.Looper
import android.widget.Button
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
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.VdsVehicle
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarValuation
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventHandler
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.ValuationRequest
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.ValuationType
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.ui.activity.MyCarProfileActivity

/**
 * My car: a registration is looked up as the add-car screen does (VehicleLookupHelper), then valued
 * as VehicleDetailsFragment does for a signed-out user; an unknown registration reports the app's
 * error instead of a vehicle.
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
        val lookup = lookUp("AB18CDE")
        val vehicle = lookup[EventKey.LOOKUP_VEHICLE_RESULT] as VdsVehicle
        assertTrue(!vehicle.lookupFailed() && !vehicle.derivativeId.isNullOrBlank())

        val request = ValuationRequest(vehicle.vrm, 40000, vehicle.derivativeId,
            MyCarHelper.createMyCarFromVdsVehicle(vehicle).firstRegistrationDateAsString, ValuationType.MY_CAR)
        val valued = await(SystemEvent.VALUATION_RETRIEVED) {
            app.eventBus.activateSystemEvent(SystemEvent.GET_VALUATION, mutableMapOf<EventKey, Any>(EventKey.VALUATION_REQUEST to request))
        }
        assertNull(valued[EventKey.NETWORK_ERROR])
        val valuation = valued[EventKey.VALUATION] as MyCarValuation
        assertEquals(7200, valuation.privateValue?.goodCondition)
    }

    @Test
    fun anUnknownRegistrationShowsTheError() {
        val lookup = lookUp("ZZ99ZZZ")
        val vehicle = lookup[EventKey.LOOKUP_VEHICLE_RESULT] as VdsVehicle?
        assertTrue(lookup[EventKey.NETWORK_ERROR] != null || vehicle?.lookupFailed() == true)
    }

    private fun lookUp(vrm: String): Map<EventKey, Any?> {
        val activity = Robolectric.buildActivity(MyCarProfileActivity::class.java).setup().get()
        val helper = VehicleLookupHelper(activity, activity.supportFragmentManager, app.eventBus, Button(activity), null)
        helper.setEnteredVrm(vrm)
        return await(SystemEvent.VEHICLE_LOOKUP_RETRIEVED) { helper.requestCarDetails(vrm, "40000") }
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
