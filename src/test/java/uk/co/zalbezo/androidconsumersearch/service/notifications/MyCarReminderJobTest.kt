/*
 * Drives the app's real screens against the stub server to set up a user's cars, runs
 * ATNotificationService's daily job directly and checks the reminders it shows. One test adds a
 * car through the add-car and details fragments, sets its MOT date on the car's profile, and
 * follows the reminder's tap. The other answers the valuation reminder's reply action and reads
 * the mileage back from the stub. await and waitUntil poll with short sleeps and main-looper
 * idling, because the work they wait on completes asynchronously and reaches the test through the
 * main looper and the event bus.
 */
package uk.co.zalbezo.androidconsumersearch.service.notifications

import android.app.DatePickerDialog
import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import cws.CwsStubServer
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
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
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventHandler
import uk.co.zalbezo.androidconsumersearch.service.notifications.mycarreminders.MyCarReminderType
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.ui.activity.MyCarProfileActivity
import uk.co.zalbezo.androidconsumersearch.ui.activity.startMainActivity
import uk.co.zalbezo.androidconsumersearch.ui.garage.mycar.MyCarAddCarFragment
import uk.co.zalbezo.androidconsumersearch.ui.garage.mycar.VehicleDetailsFragment
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/**
 * A signed-in user's car whose MOT date, set on its profile, is a week away: the daily job shows the
 * MOT reminder, and its tap opens the car's profile. A car whose mileage is a month old gets the
 * valuation reminder, whose reply updates the mileage.
 */
@RunWith(RobolectricTestRunner::class)
class MyCarReminderJobTest {

    private lateinit var server: CwsStubServer
    private val app get() = RuntimeEnvironment.getApplication() as ConsumerSearchApplication

    @Before
    fun setUp() {
        // Every test starts signed in as the user with URS id 100200300; the second test switches
        // to another id before anything loads.
        server = CwsStubServer.start(0)
        LauncherActivityArgumentParser.cwsRoot = server.root()
        app.applicationPreferences.saveAccessToken("at-test")
        app.applicationPreferences.saveURSDatabaseId("100200300")
        app.applicationPreferences.saveUserToken("ut-100200300")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aMotDueInAWeekIsRemindedByTheDailyJobAndTheTapOpensTheCar() {
        val host = Robolectric.buildActivity(MyCarProfileActivity::class.java).setup()
        val profile = host.get()
        val addCar = MyCarAddCarFragment().apply { arguments = Bundle().apply { putBoolean("keyFromProfilePage", false) } }
        FragmentHelper.launchFragmentInContainer(profile.supportFragmentManager, addCar, R.id.my_car_profile_container, true, true)
        shadowOf(Looper.getMainLooper()).idle()
        // The registration is typed with a space; the opened car page later shows it as "AB18CDE".
        addCar.vehicleLookupView.setVrmValue("AB18 CDE")
        addCar.vehicleLookupView.setMileageValue("40000")
        // Waits for the vehicle lookup to come back before looking for the details fragment it
        // leads to.
        await(SystemEvent.VEHICLE_LOOKUP_RETRIEVED) { tapShown(addCar.findVehicleButton) }
        val details = profile.supportFragmentManager.fragments.filterIsInstance<VehicleDetailsFragment>().single()
        // The event that confirms the add carries the new MyCar under EventKey.MY_CAR, which the
        // profile launch below needs.
        val car = await(SystemEvent.ADD_MY_CAR_COMPLETE) { tapShown(details.requireView().findViewById<View>(R.id.this_is_my_vehicle)) }[EventKey.MY_CAR] as MyCar
        app.eventBus.activateSystemEvent(SystemEvent.LAUNCH_MY_CAR_PROFILE_ACTIVITY, mutableMapOf<EventKey, Any>(EventKey.MY_CAR to car))
        shadowOf(Looper.getMainLooper()).idle()
        // Firing the launch event makes the profile start the car's page. That intent is captured
        // here and built into a real activity below.
        val carIntent = shadowOf(profile).nextStartedActivity
        host.pause().stop() // as the car's page comes in front of it
        lateinit var carPage: MyCarProfileActivity
        // Waiting for the car to load means its reminder rows exist before the MOT row is tapped.
        await(SystemEvent.GET_MY_CAR_COMPLETE) { carPage = Robolectric.buildActivity(MyCarProfileActivity::class.java, carIntent).setup().get() }

        // The MOT row comes first; its date is set to a week from today.
        tapShown(carPage.findViewById<View>(R.id.reminder1).findViewById(R.id.update_date))
        shadowOf(Looper.getMainLooper()).idle()
        // The date picker just opened is the last dialog fragment.
        val picker = carPage.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog as DatePickerDialog
        // Calendar months are zero-based, as DatePickerDialog.updateDate expects, so the fields
        // pass straight through. Seven days ahead is what the reminder reports as "is due in 7
        // days".
        val due = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 7) }
        picker.updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH))
        await(SystemEvent.UPDATE_MY_CAR_COMPLETE) { picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // Reloads the car list after the update and waits for it before the job runs.
        await(SystemEvent.MYCAR_LIST_RETRIEVED) { app.eventBus.activateSystemEvent(SystemEvent.REQUEST_GET_MYCAR_LIST, mutableMapOf<EventKey, Any>()) }

        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Clearing first leaves only this run's notifications. single then fails if the MOT
        // reminder is missing or shown twice.
        notifications.cancelAll()
        Robolectric.buildService(ATNotificationService::class.java).create().get().onStartJob(null)
        val reminder = shadowOf(notifications).allNotifications
            .single { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() == MyCarReminderType.MOT.contentTitle }
        val text = reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        assertTrue(text, text.contains("is due in 7 days"))

        val stack = shadowOf(reminder.contentIntent).savedIntents
        val tap = stack.last()
        assertEquals(MyCarProfileActivity::class.java.name, tap.component?.className)
        lateinit var opened: MyCarProfileActivity
        await(SystemEvent.GET_MY_CAR_COMPLETE) { opened = Robolectric.buildActivity(MyCarProfileActivity::class.java, tap).setup().get() }
        // The tapped reminder opens the same car, whose registration shows with the space removed.
        assertEquals("AB18CDE", opened.findViewById<TextView>(R.id.reg).text.toString())
    }

    @Test
    fun aMileageTypedIntoTheValuationReminderUpdatesTheCarAndOtherTextIsRefused() {
        // This owner's car last had its mileage set long ago, so the daily job asks for it.
        app.applicationPreferences.saveURSDatabaseId("100200301")
        app.applicationPreferences.saveUserToken("ut-100200301")
        val main = startMainActivity(server)
        // Opening the account tab; the wait below ends once this user's car list has been stored.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_account
        waitUntil { app.applicationPreferences.myCarListFromStorage.isNotEmpty() }
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notifications.cancelAll()
        Robolectric.buildService(ATNotificationService::class.java).create().get().onStartJob(null)
        val reminder = shadowOf(notifications).allNotifications
            .single { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() == app.getString(R.string.notification_valuation_title) }
        // The reply action is the one that takes typed text.
        val reply = reminder.actions.single { it.remoteInputs != null }
        // Reads the car's mileage from the stub on each call, so it reflects what the app last
        // sent.
        val mileage = { server.myCars("100200301").single().get("mileage").asInt }

        // Text that isn't a plain number gets the error notification and leaves the mileage at its
        // starting 48000.
        reply(reply, "52k")
        assertEquals(app.getString(R.string.update_mileage_error_notification_title), lastTitle(notifications))
        assertEquals(48000, mileage())

        reply(reply, "52000")
        // The valid reply's update completes later, so the test polls for the completion title
        // before checking that the stub holds 52000.
        waitUntil { lastTitle(notifications) == app.getString(R.string.update_mileage_complete_notification_title) }
        assertEquals(52000, mileage())
    }

    /** Sends the notification's reply action with the text typed into it, as the system does. */
    private fun reply(action: Notification.Action, text: String) {
        val typed = Intent()
        // The typed text is keyed by the first remote input's result key, as the system fills in a
        // single-field reply.
        RemoteInput.addResultsToIntent(action.remoteInputs, typed, Bundle().apply { putCharSequence(action.remoteInputs[0].resultKey, text) })
        action.actionIntent.send(app, 0, typed)
        // Idling runs whatever the sent intent posted to the main looper before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun lastTitle(notifications: NotificationManager) =
        shadowOf(notifications).allNotifications.last().extras.getCharSequence(Notification.EXTRA_TITLE).toString()

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper between tries so main-thread
     * callbacks can change the condition. When time runs out, check throws IllegalStateException
     * with "timed out".
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The listener is registered before action runs, so an event fired during the action itself is
     * still caught. Returns the parameters the listener last received.
     */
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
            // One more idle lets work posted by other listeners of the same event run before the
            // caller goes on.
            shadowOf(Looper.getMainLooper()).idle()
            return received!!
        } finally {
            // Removed in finally, so a timeout doesn't leave the listener on the app's event bus
            // for later awaits.
            app.eventBus.removeEventListener(event, handler)
        }
    }
}
