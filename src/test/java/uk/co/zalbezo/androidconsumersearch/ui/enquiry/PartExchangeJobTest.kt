/*
 * Runs the part-exchange flow of the advert page under Robolectric against a CwsStubServer started
 * for each test. sendPartExchange enters a registration and mileage, confirms the vehicle that is
 * found, fills in the personal details and sends them, then returns the valuation screen's view.
 * Each test then checks what the server received and the figures that screen shows. Steps that
 * wait on the network poll with waitUntil, which idles the main looper between checks. Steps that
 * only swap fragments idle the looper once.
 */
package uk.co.zalbezo.androidconsumersearch.ui.enquiry

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cws.CwsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.ui.fpa.partex.PartExPersonalDetailsFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.partex.PartExValuationFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.partex.ZalbeZoValuationsFragment
import uk.co.zalbezo.androidconsumersearch.ui.garage.mycar.VehicleDetailsFragment
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.texts
import uk.co.zalbezo.androidconsumersearch.ui.tapShown
import uk.co.zalbezo.androidconsumersearch.ui.widget.VehicleLookupView

/**
 * Part exchange from an advert: the user's vehicle, found by registration and mileage, is sent to the dealer with
 * the user's details, and the valuation that comes back is shown against the advert's price.
 */
@RunWith(RobolectricTestRunner::class)
class PartExchangeJobTest {

    private lateinit var server: CwsStubServer
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
        LauncherActivityArgumentParser.cwsRoot = server.root()
        // The access token is stored before any activity is built, together with the cwsRoot set
        // above.
        app.applicationPreferences.saveAccessToken("at-test")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun vehicleIsValuedAndSentToTheDealer() {
        // The registration is typed with a space, but the server must receive it without one, as
        // "AB18CDE".
        val valuation = sendPartExchange("202401150000005", "AB18 CDE", "40000")

        val sent = server.partExchangeEnquiries().single()
        assertEquals("202401150000005", sent["advertId"].asString)
        assertEquals("AB18CDE", sent.getAsJsonObject("vehicleData")["vrm"].asString)
        assertEquals("Sam Jones", sent["consumerName"].asString)
        assertEquals("sam.jones@example.com", sent["userEmail"].asString)

        // Both figures are read as whole pounds. Their sum is checked together with the "You could
        // pay" wording, and the valuation must also be kept on the user's stored vehicle.
        val partEx = pounds(valuation.findViewById(R.id.part_ex_value))
        val couldPay = pounds(valuation.findViewById(R.id.you_could_pay_price))
        assertNotNull(app.applicationPreferences.myVehicle?.valuation)
        assertEquals("You could pay", valuation.findViewById<TextView>(R.id.you_could_pay_text).text.toString())
        assertEquals(27990, partEx + couldPay)

        // "How are valuations calculated?" opens its page over the valuation; Back returns to the valuation.
        val fragments = FragmentManager.findFragment<Fragment>(valuation).parentFragmentManager
        tapShown(valuation.findViewById(R.id.how_are_valuations_calculated))
        idle()
        // The page is looked for in the parent manager of the fragment that owns the valuation
        // view, the same manager that must still hold the valuation after Back.
        val page = fragments.fragments.filterIsInstance<ZalbeZoValuationsFragment>().single()
        assertEquals("How are valuations calculated?", texts(page.requireView()).first())
        // Back is sent as a down event and then an up event, as a real key press gives. The page
        // must then be gone and the valuation fragment's view shown again.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) page.requireActivity().dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        idle()
        assertTrue(fragments.fragments.none { it is ZalbeZoValuationsFragment })
        assertTrue(fragments.fragments.filterIsInstance<PartExValuationFragment>().single().requireView().isShown)
    }

    /** A vehicle worth more than the advert's price: the difference is what the buyer could get back. */
    @Test
    fun vehicleWorthMoreThanTheAdvertShowsWhatYouCouldGet() {
        // The vehicle is worth more than the price, so the label reads "You could get" and the
        // difference of the two figures is checked rather than their sum.
        val valuation = sendPartExchange("202401150000007", "XY20HYB", "20000")

        val partEx = pounds(valuation.findViewById(R.id.part_ex_value))
        val couldGet = pounds(valuation.findViewById(R.id.you_could_pay_price))
        assertEquals("You could get", valuation.findViewById<TextView>(R.id.you_could_pay_text).text.toString())
        assertEquals(6250, partEx - couldGet)
    }

    /** Opens the advert's part-exchange module, finds the vehicle, sends it with the user's details; returns the valuation screen. */
    private fun sendPartExchange(advertId: String, vrm: String, mileage: String): View {
        val intent = Intent(app, FullPageAdvertActivity::class.java).putExtra("AdvertId", advertId)
        val fpa = Robolectric.buildActivity(FullPageAdvertActivity::class.java, intent).setup().get()
        val title = fpa.findViewById<TextView>(R.id.advert_title)
        // A non-empty title shows the advert has loaded, so the part-exchange button is wired.
        waitUntil { !title.text.isNullOrEmpty() }
        tapShown(fpa.findViewById<View>(R.id.fpa_part_ex_get_started_button))
        idle()

        val lookup = fpa.findViewById<VehicleLookupView>(R.id.aboutPartExVehicleLookupView)
        // The values are set on the lookup view directly rather than typed key by key.
        lookup.setVrmValue(vrm)
        lookup.setMileageValue(mileage)
        tapShown(fpa.findViewById<View>(R.id.aboutPartExButton))
        // The lookup calls the server, so the test waits until the vehicle details fragment has
        // been added.
        waitUntil { fpa.supportFragmentManager.fragments.any { it is VehicleDetailsFragment } }
        tapShown(fpa.supportFragmentManager.fragments.filterIsInstance<VehicleDetailsFragment>().single()
            .requireView().findViewById<View>(R.id.this_is_my_vehicle))
        idle()

        val details = fpa.supportFragmentManager.fragments.filterIsInstance<PartExPersonalDetailsFragment>().single().requireView()
        details.findViewById<EditText>(R.id.first_name_edit_text).setText("Sam")
        details.findViewById<EditText>(R.id.surname_edit_text).setText("Jones")
        details.findViewById<EditText>(R.id.email_edit_text).setText("sam.jones@example.com")
        details.findViewById<EditText>(R.id.phone_number_edit_text).setText("07700900123")
        tapShown(details.findViewById<View>(R.id.send_to_dealer))
        // The wait also needs the fragment's view, since a fragment can be added before its view
        // exists and requireView would then throw.
        waitUntil { fpa.supportFragmentManager.fragments.any { it is PartExValuationFragment && it.view != null } }
        return fpa.supportFragmentManager.fragments.filterIsInstance<PartExValuationFragment>().single().requireView()
    }

    /**
     * Strips every pound sign and comma and parses the rest, so "£12,000" gives 12000. Any other
     * character, such as a decimal point or a space, makes toInt throw.
     */
    private fun pounds(view: TextView) = view.text.toString().replace("[£,]".toRegex(), "").toInt()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Checks first, then sleeps 20 ms and idles the main looper between checks. It fails with
     * "timed out" after 10 seconds.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }
}
