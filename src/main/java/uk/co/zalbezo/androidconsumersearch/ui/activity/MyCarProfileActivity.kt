/*
 * Hosts the car profile fragment and handles back navigation for its fragment stack. Back goes
 * through the app's backButtonManager when it has listeners, and otherwise pops the stack or
 * closes the activity. On first start it can also handle a vehicle notification passed in the
 * extras: it stores the vehicle, cancels the shown notification and records tracking. Menu actions
 * are passed on as system events.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import androidx.core.app.NotificationManagerCompat
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.MyCarNotificationType
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyVehicle
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.ui.garage.mycar.MyCarProfileFragment
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

class MyCarProfileActivity : BaseEventActivity() {

    /**
     * Returns whether the back press was consumed. With listeners, it pops once and lets the
     * manager decide. Without them it always consumes: with 1 or fewer entries it finishes,
     * otherwise it pops. The count is read before popping, so a count of 2 means only the profile
     * fragment remains, and its navigation config is refreshed.
     */
    private fun handleBack() : Boolean {
        val manager = getCSAApplication().backButtonManager

        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        val handled: Boolean
        if(manager.hasListeners()) {
            supportFragmentManager.popBackStack()
            handled = manager.back()
        } else {
            handled = true
            if (backStackEntryCount <= 1) {
                finish()
            } else {
                supportFragmentManager.popBackStack()
            }
        }

        if (backStackEntryCount == 2) {
            val fragment = FragmentHelper.findFragment(supportFragmentManager, MyCarProfileFragment::class.java) as MyCarProfileFragment?
            fragment?.updateNavConfig()
        }

        return handled
    }

    override fun doCreate(savedInstanceState: Bundle?) {
        // The theme is set before setContentView so the inflated views use it.
        setTheme(R.style.Theme_ConsumerSearch_Dark)
        setContentView(R.layout.activity_my_car_profile_page)
        configureActionBar()

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding another would duplicate it.
        if (savedInstanceState == null) {
            showProfileFragment()
        }

        // Only notification launches whose keyIntentURI is "my-car/list" are handled; other extras
        // are ignored.
        intent?.let { intent ->
            intent.extras?.let { bundle ->
                if (bundle.containsKey("keyIntentURI")
                    && "my-car/list" == bundle.getString("keyIntentURI")
                ) {
                    val myVehicle: MyVehicle? =
                        bundle.getSerializable("keyMyCar") as? MyCar
                    // The key is removed from the intent, so later checks of this intent do not
                    // match again. The bundle, which Intent.getExtras returns as a copy, still
                    // holds the values read below.
                    intent.removeExtra("keyIntentURI")
                    val myCarNotificationType =
                        bundle.getSerializable("keyMyCarNotificationType") as? MyCarNotificationType
                    // A missing or unrecognised type, including null from a failed cast, falls to
                    // the else branch and is only logged.
                    when (myCarNotificationType) {

                        MyCarNotificationType.MILEAGE_UPDATED -> {
                            if (myVehicle?.myCarId.isNullOrBlank())
                                getCSAApplication().applicationPreferences.myVehicle = myVehicle
                            val notificationManagerCompat =
                                NotificationManagerCompat.from(this)
                            // Cancels the notification that was posted with tag "valuationTag"
                            // plus the car id, and id 0.
                            notificationManagerCompat.cancel(
                                "valuationTag" + myVehicle?.myCarId, 0
                            )
                            MyCarNotificationType.MILEAGE_UPDATED.track(eventBus)

                        }
                        MyCarNotificationType.UPDATE_MILEAGE -> {
                            // A missing flag reads as false, which is tracked as a successful
                            // update.
                            val updateMileageFailure =
                                bundle.getBoolean("keyUpdateMileageFailure")
                            MyCarNotificationType.UPDATE_MILEAGE.track(eventBus,updateMileageFailure)
                            if (myVehicle?.myCarId.isNullOrBlank())
                                getCSAApplication().applicationPreferences.myVehicle = myVehicle
                        }
                        else -> {
                            LogFactory.e("Unexpected MyCarNotificationType received in MyCarProfileActivity")
                        }
                    }
                }
            }
        }
    }


    // The back key (keycode 4) is handled here.
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Returning handleBack's result tells the system whether the key was consumed.
        if (keyCode == 4) {
            return handleBack()
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Every branch falls through to the superclass, so the returned value is the superclass's, not
     * handleBack's.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                handleBack()
            }

            R.id.add_action_bar_button -> {
                eventBus.activateSystemEvent(SystemEvent.ADD_MY_CAR)
            }

            R.id.remove_car -> {
                eventBus.activateSystemEvent(SystemEvent.REMOVE_CAR)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Adds a new profile fragment to the activity's container; doCreate calls it only when there
     * is no saved state.
     */
    fun showProfileFragment() {
        val myCarProfileFragment = MyCarProfileFragment()

        FragmentHelper.launchFragmentInContainer(
            supportFragmentManager,
            myCarProfileFragment,
            R.id.my_car_profile_container,
            true,
            true
        )
    }
}
