/*
 * Signs the user out by clearing local state and third-party sessions, then broadcasting
 * completion on the app event bus. logout takes preferences, event bus and current activity from
 * the application, and any of them may be null, so each is null-checked before use.
 * SIGN_OUT_COMPLETE is sent last, after all clearing.
 */
package uk.co.zalbezo.androidconsumersearch.ui.authentication

import android.webkit.CookieManager
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import io.branch.referral.Branch
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.notifications.json.Devices
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.invalidateHomeScreenData
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.androidconsumersearch.util.MyCarUtils
import uk.co.zalbezo.composable.CommonActions
import uk.co.zalbezo.composable.ComposableStorage

/**
 * The storage defaults to the Koin instance; callers in the same module can pass another.
 */
class LogoutHandler internal constructor(private val composableStorage: ComposableStorage = KoinJavaComponent.get(ComposableStorage::class.java)) {

    private fun dismissTopPage(eventBus: EventBus?) {
        eventBus?.activateSystemEvent(
                SystemEvent.COMPOSABLE_ACTION,
                EventBus.createEventParam(
                        EventKey.COMPOSABLE_DATA,
                        CommonActions.DISMISS_TOP_PAGE.uri))
    }

    /**
     * fromDialog adds cookie removal and a signed-out toast; clearPageStack adds a
     * dismiss-top-page event. With a null application, steps that need nothing from it, such as
     * the Facebook logout, still run.
     */
    fun logout(application: ConsumerSearchApplication?, fromDialog: Boolean, clearPageStack: Boolean = false) {
        val preferences = application?.applicationPreferences

        val userCredentials = UserCredentials(preferences)

        val eventBus = application?.eventBus

        val activity = application?.currentActivity

        eventBus?.activateSystemEvent(SystemEvent.DISMISS_ALL_NOTIFICATIONS)

        if (fromDialog) {
            CookieManager.getInstance().removeAllCookies(null)
            AndroidUtils.displayPopUpMessage(activity, R.string.signed_out_toast_text, false)
        }

        val device = Devices.Device()
        device.platform = "google"
        // Read before preferences?.signOut() below, so the value comes from the preferences as
        // they stand before sign-out.
        device.registrationId = preferences?.fcmRegistrationId

        preferences?.signOut()

        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut()
        }

        // Google, Smart Lock, Branch, Braze, composable storage and home-screen data are reset
        // only when an activity is current.
        if (activity != null) {
            GoogleSignIn.getClient(activity, GoogleSignInOptions.Builder().build()).signOut()
            SmartLockHandler(activity as BaseActivity, LiveATCredentialAPI(1)).signOut()
            Branch.getAutoInstance(activity.applicationContext).logout()

            application?.brazeProvider?.setBrazeUser(null)

            composableStorage.clear()

            invalidateHomeScreenData()
        }

        val myVehicle = MyCarUtils.convertToMyCar(application?.applicationPreferences?.myVehicle)
        val myCarId = myVehicle?.myCarId

        // A stored vehicle is rewritten only if it has a non-null myCarId, which is set to null
        // before saving it back.
        if (myVehicle != null && myCarId != null) {
            myVehicle.myCarId = null
            application?.applicationPreferences?.myVehicle = myVehicle
        }

        if (clearPageStack) {
            dismissTopPage(eventBus)
        }

        // The event carries the device under DEVICE and the credentials under USER_CREDENTIALS.
        val params = EventBus.createEventParam(EventKey.DEVICE, device)
        params[EventKey.USER_CREDENTIALS] = userCredentials

        eventBus?.activateSystemEvent(SystemEvent.SIGN_OUT_COMPLETE, params)
    }
}
