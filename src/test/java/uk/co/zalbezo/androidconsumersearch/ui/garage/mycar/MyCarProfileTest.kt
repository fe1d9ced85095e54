/*
 * Drives the my-car journey end to end under Robolectric, against a CwsStubServer started for each
 * test and stopped after it. Each test reaches the profile through shared helpers. lookUp opens
 * the add-car form, enters a registration with 40,000 miles and waits for the vehicle lookup.
 * openSignedInProfileController first stores a user id and user token, so that adding the car
 * saves it on that account, and then opens the profile from the account tab. Assertions compare
 * the screen's text with what the server holds, read back through server.myCars(userId). Every tap
 * is followed by idling the main looper or by awaiting the app event that marks the request done.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarValuation
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.activity.ATInformationActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullScreenWebActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.MyCarProfileActivity
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.idle
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.tap
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.texts
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchJourney.waitFor
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/**
 * My car profile: a car added by registration opens on MyCarProfileActivity with its valuation; a
 * signed-in user's new mileage is saved on the account and revalued, and removing the car deletes it; a reminder's
 * link asks before leaving the app, and opens its page even when confirmed after the screen turns.
 */
@RunWith(RobolectricTestRunner::class)
class MyCarProfileTest {

    /**
     * Created in setUp and stopped in tearDown, once for each test.
     */
    private lateinit var server: CwsStubServer
    /**
     * A getter, so each read fetches the application of the test that is running rather than one
     * held from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication
    /**
     * Account id used by the signed-in helpers: saved as the URS database id, embedded in the user
     * token "ut-100200300", and used to read and delete this account's cars on the server.
     */
    private val userId = "100200300"

    @Before
    fun setUp() {
        server = CwsStubServer.start(0)
        // Only the access token is saved here; openSignedInProfileController adds the user id and
        // user token on top of it for the signed-in tests.
        app.applicationPreferences.saveAccessToken("at-test")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aCarAddedByRegistrationOpensItsProfileWithTheValuation() {
        // The registration is typed with a space, and the profile later shows it without one, as
        // the assertion on R.id.reg expects.
        val (host, details) = lookUp("AB18 CDE")
        // Not signed in, confirming the vehicle is awaited through VALUATION_RETRIEVED, whereas
        // the signed-in helper awaits ADD_MY_CAR_COMPLETE for the same tap.
        val valued = await(SystemEvent.VALUATION_RETRIEVED) { tapShown(details.requireView().findViewById<View>(R.id.this_is_my_vehicle)) }
        // The expected price comes from the event's own valuation, so the check holds whatever
        // value the server returns; the !! fails the test if the private good-condition value is
        // absent.
        val price = (valued[EventKey.VALUATION] as MyCarValuation).privateValue!!.goodCondition!!

        // The details screen only records an intent under Robolectric, so the profile is built
        // from that same intent and receives its extras.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(MyCarProfileActivity::class.java.name, started.component?.className)
        val profile = Robolectric.buildActivity(MyCarProfileActivity::class.java, started).setup().get()
        // Idling runs the work posted while the profile was set up, so the views are filled before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AdvertUtil.getFormattedPrice(price.toString()), text(profile, R.id.private_selling_price))
        assertEquals("AB18CDE", text(profile, R.id.reg))

        // "What does good condition mean?" opens its page under the my car title; Back closes it, back to the profile.
        tapShown(profile.findViewById(R.id.good_condition_link))
        shadowOf(Looper.getMainLooper()).idle()
        // The information activity is likewise built from the intent the profile recorded when the
        // link was tapped.
        val info = Robolectric.buildActivity(ATInformationActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("My car", info.supportActionBar!!.title.toString())
        // The page's first text is its heading; single() fails if the activity holds more than one
        // fragment.
        assertEquals("What determines a car's condition?", texts(info.supportFragmentManager.fragments.single().requireView()).first())
        info.onBackPressedDispatcher.onBackPressed()
        // Back finishes the information activity, which leaves the profile on top.
        assertTrue(info.isFinishing)
    }

    @Test
    fun aNewMileageIsSavedOnTheAccountAndRevalued() {
        val profile = openSignedInProfile()
        // The value before the change, read from the car stored on the server; lookUp added it at
        // 40,000 miles.
        val before = server.myCars(userId).single().getAsJsonObject("myCarValuation").getAsJsonObject("privateValue").get("goodCondition").asInt

        tapShown(profile.findViewById(R.id.mileage))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = dialog(profile)
        // editTextIn walks the dialog's view tree for its first EditText, since the field is not
        // looked up by id.
        editTextIn(dialog.window!!.decorView)!!.setText("60000")
        val updated = await(SystemEvent.UPDATE_MY_CAR_COMPLETE) { dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // A null NETWORK_ERROR in the completion event means the server accepted the update.
        assertNull(updated[EventKey.NETWORK_ERROR])

        val saved = server.myCars(userId).single()
        assertEquals(60000, saved.get("mileage").asInt)
        val after = saved.getAsJsonObject("myCarValuation").getAsJsonObject("privateValue").get("goodCondition").asInt
        // Raising the mileage from 40,000 to 60,000 must lower the good-condition value; on
        // failure the message prints both values.
        assertTrue("$after at 60,000 miles vs $before at 40,000", after < before)
        // Both the mileage and the price on screen must show the revalued car, so the profile
        // refreshed after the update.
        assertEquals(AdvertUtil.getFormattedMileage("60000"), text(profile, R.id.mileage))
        assertEquals(AdvertUtil.getFormattedPrice(after.toString()), text(profile, R.id.private_selling_price))
    }

    @Test
    fun removingTheCarDeletesItFromTheAccount() {
        val profile = openSignedInProfile()
        // The menu click is only tested once the navigation configuration has deleting enabled.
        assertTrue(profile.navigationConfiguration!!.deleteMyCarEnabled)
        shadowOf(profile).clickMenuItem(R.id.remove_car)
        shadowOf(Looper.getMainLooper()).idle()

        // Confirming the removal dialog sends the delete, and the server is checked only after
        // DELETE_MYCAR_COMPLETE arrives.
        await(SystemEvent.DELETE_MYCAR_COMPLETE) { dialog(profile).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        assertTrue(server.myCars(userId).isEmpty())
        // After the delete the profile finishes itself.
        assertTrue(profile.isFinishing)
    }

    @Test
    fun mileageThatCannotBeSavedIsReportedAndTheProfileStaysOpen() {
        val profile = openSignedInProfile()
        val car = server.myCars(userId).single()

        // An empty mileage is refused in the app: the toast asks for a number, and the next line
        // checks that the stored mileage is unchanged.
        assertEquals("Please enter a number", submitMileage(profile, ""))
        assertEquals(car.get("mileage").asInt, server.myCars(userId).single().get("mileage").asInt)

        // Removed meanwhile on another device: the update fails with the backend's message.
        val gone = java.net.URL("${server.root()}/CoordinatedWebService/application/crs/sss/my-car/user/$userId/id/${car.get("id").asString}")
            .openConnection() as java.net.HttpURLConnection
        // The car is deleted straight on the server with the same user token, so the app's next
        // update targets a car that no longer exists.
        gone.requestMethod = "DELETE"
        gone.setRequestProperty("User-Token", "ut-$userId")
        // A 200 confirms the deletion before the app tries its update.
        assertEquals(200, gone.responseCode)
        val failed = await(SystemEvent.UPDATE_MY_CAR_COMPLETE) { submitMileage(profile, "61000") }
        // The toast must show exactly the error text carried by the completion event.
        assertEquals(failed[EventKey.NETWORK_ERROR], ShadowToast.getTextOfLatestToast())
        // A failed update leaves the profile open.
        assertTrue(!profile.isFinishing)
    }

    @Test
    fun aReminderLinkConfirmedAfterTheScreenTurnsOpensItsPage() {
        // The controller is kept so the activity can be recreated; get() then returns the new
        // instance.
        val profile = openSignedInProfileController()
        tap(profile.get().findViewById(android.R.id.content), "Find out more")
        profile.recreate() // turned while "Leave the app" asks
        shadowOf(Looper.getMainLooper()).idle()

        // dialog() reads the recreated activity's fragment manager, so the confirmation comes from
        // the dialog restored after the turn.
        dialog(profile.get()).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = shadowOf(profile.get()).nextStartedActivity
        assertEquals(FullScreenWebActivity::class.java.name, page.component?.className)
        // The URL itself is the failure message, shown if it lacks the reminders path.
        assertTrue(page.getStringExtra("keyUrl")!!, page.getStringExtra("keyUrl")!!.contains("/mot-reminders"))
    }

    /** Enters a mileage in the profile's mileage dialog and confirms it; returns the latest toast. */
    private fun submitMileage(profile: MyCarProfileActivity, mileage: String): String? {
        tapShown(profile.findViewById(R.id.mileage))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = dialog(profile)
        editTextIn(dialog.window!!.decorView)!!.setText(mileage)
        // Nothing is awaited after the click; idling the looper runs the posted work, so a
        // refusal's toast is already shown when it is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // This is the newest toast of the whole test, so it may come from an earlier step if this
        // submission raised none.
        return ShadowToast.getTextOfLatestToast()
    }

    /** Signed in, the car is added to the account; back on the account tab (by way of home), the car's row opens it. */
    private fun openSignedInProfile(): MyCarProfileActivity = openSignedInProfileController().get()

    private fun openSignedInProfileController(): ActivityController<MyCarProfileActivity> {
        // With a user id and user token saved before the add, confirming the car saves it on the
        // account and ADD_MY_CAR_COMPLETE follows.
        app.applicationPreferences.saveURSDatabaseId(userId)
        app.applicationPreferences.saveUserToken("ut-$userId")
        val (host, details) = lookUp("AB18 CDE")
        await(SystemEvent.ADD_MY_CAR_COMPLETE) { tapShown(details.requireView().findViewById<View>(R.id.this_is_my_vehicle)) }
        // Exactly one car on the account, which the tests read back with single().
        assertEquals(1, server.myCars(userId).size)

        val tabs = host.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        tabs.selectedItemId = R.id.action_home
        // Idles between the two tab selections, so the switch to home completes before the account
        // tab is chosen.
        idle()
        tabs.selectedItemId = R.id.action_account
        tap(host.findViewById(R.id.main_fragment_container), "AB18CDE")
        // waitFor is handed a nullable value and returns it once it is non-null, here the intent
        // the account row's tap records.
        val started = waitFor { shadowOf(host).nextStartedActivity }
        lateinit var profile: ActivityController<MyCarProfileActivity>
        // Building the profile starts the request whose GET_MY_CAR_COMPLETE event is awaited, so
        // it is built inside await; lateinit lets the lambda assign it.
        await(SystemEvent.GET_MY_CAR_COMPLETE) { profile = Robolectric.buildActivity(MyCarProfileActivity::class.java, started).setup() }
        shadowOf(Looper.getMainLooper()).idle()
        return profile
    }

    private fun lookUp(vrm: String): Pair<MainActivity, VehicleDetailsFragment> {
        val (activity, addCar) = openAddMyCar(server)
        addCar.vehicleLookupView.setVrmValue(vrm)
        // The mileage is fixed at 40,000, the baseline the mileage tests change from.
        addCar.vehicleLookupView.setMileageValue("40000")
        await(SystemEvent.VEHICLE_LOOKUP_RETRIEVED) { tapShown(addCar.findVehicleButton) }
        // Returns the host activity together with the single VehicleDetailsFragment shown after
        // the lookup.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<VehicleDetailsFragment>().single()
    }

    /**
     * Takes the last DialogFragment in the manager's list and casts its dialog to AlertDialog;
     * last() throws if no dialog fragment is present.
     */
    private fun dialog(activity: MyCarProfileActivity): AlertDialog =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog as AlertDialog

    private fun text(activity: MyCarProfileActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Depth-first search: the view itself first, then each child in order; returns the first
     * EditText found, or null if the tree has none.
     */
    private fun editTextIn(view: View): EditText? {
        if (view is EditText) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) editTextIn(view.getChildAt(i))?.let { return it }
        return null
    }
}
