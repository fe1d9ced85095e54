/*
 * Checks the Play Store for a newer version, starts a flexible update flow and then follows the
 * flow's result and install state. checkForUpdate reads the update info asynchronously. It either
 * asks for a restart at once or starts the flow. startUpdate records the offered version.
 * onActivityResult saves that version when the user cancels, so shouldOffer skips it at later
 * checks. The host must forward activity results here and pair registerListener with
 * unregisterListener, so that installStateListener can report a finished download.
 */
package uk.co.zalbezo.androidconsumersearch.update

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.util.TraderPreferences

/**
 * Offers a flexible in-app update from the Play Store. An update the user declined is not offered again for the same
 * version; once one has downloaded, the view asks the user to restart.
 */
class InAppUpdateManager(
    private val appUpdateManager: AppUpdateManager,
    private val view: InAppUpdateView,
    private val preferences: TraderPreferences,
) {

    /**
     * Fires for every install state change while registered; only DOWNLOADED prompts a restart, so
     * progress and other states are ignored.
     */
    private val installStateListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            view.popupSnackbarForCompleteUpdate(appUpdateManager)
        }
    }

    /**
     * Version code of the last update flow started, kept so the result handler knows which version
     * a cancel refers to; 0 until startUpdate runs.
     */
    private var offeredVersion = 0

    fun checkForUpdate(activity: Activity) {
        // The update info arrives later on a success or failure callback, so nothing is decided
        // synchronously here; a failure is only logged.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            when {
                // Downloaded while the app was in the background: ask for the restart straight away.
                info.installStatus() == InstallStatus.DOWNLOADED -> view.popupSnackbarForCompleteUpdate(appUpdateManager)
                // A downloaded update wins because the when stops at its first match, so no second
                // flow is started for an update already on the device.
                shouldOffer(info) -> startUpdate(info, activity)
            }
        }.addOnFailureListener { LogFactory.w("In-app update check failed: ${it.message}") }
    }

    /**
     * All three must hold. E.g. with 120 saved as declined, an available 120 gives false and an
     * available 121 gives true; with nothing saved the default 0 is compared.
     */
    private fun shouldOffer(info: AppUpdateInfo): Boolean =
        info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) &&
            info.availableVersionCode() != preferences.getInteger(KEY_DECLINED_VERSION, 0)

    private fun startUpdate(info: AppUpdateInfo, activity: Activity) {
        // Set before launching so that onActivityResult can save the right version if the user
        // cancels.
        offeredVersion = info.availableVersionCode()
        try {
            // Any exception from launching the flow is logged and swallowed, so a failed start
            // never reaches the caller.
            @Suppress("DEPRECATION")
            appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, REQUEST_CODE)
        } catch (e: Exception) {
            LogFactory.w("In-app update could not start: ${e.message}")
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        // Results for other request codes are left for their own handlers.
        if (requestCode != REQUEST_CODE) return
        when (resultCode) {
            Activity.RESULT_OK -> Unit
            // A failed flow shows the failure snackbar without saving the version, so the same
            // update is offered again at the next check.
            ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> view.popupSnackbarForFailure()
            // Cancelled: remember the version so the user is not asked again for it.
            else -> preferences.saveInteger(KEY_DECLINED_VERSION, offeredVersion)
        }
    }

    /**
     * The same listener instance is used for registering and unregistering, so the two calls must
     * be paired in matching lifecycle callbacks.
     */
    fun registerListener() {
        appUpdateManager.registerListener(installStateListener)
    }

    fun unregisterListener() {
        appUpdateManager.unregisterListener(installStateListener)
    }

    companion object {
        /**
         * Passed to startUpdateFlowForResult and matched in onActivityResult; public so the host
         * activity can route the result here.
         */
        const val REQUEST_CODE = 5309
        private const val KEY_DECLINED_VERSION = "keyDeclinedUpdateVersion"
    }
}
