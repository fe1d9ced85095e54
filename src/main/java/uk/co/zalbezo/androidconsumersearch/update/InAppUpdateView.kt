package uk.co.zalbezo.androidconsumersearch.update

import com.google.android.play.core.appupdate.AppUpdateManager

/**
 * The screen that tells the user about an in-app update.
 */
interface InAppUpdateView {
    /**
     * The update has downloaded; the user can restart the app to install it.
     */
    fun popupSnackbarForCompleteUpdate(manager: AppUpdateManager)

    /**
     * The update flow failed; the user can try again.
     */
    fun popupSnackbarForFailure()
}
