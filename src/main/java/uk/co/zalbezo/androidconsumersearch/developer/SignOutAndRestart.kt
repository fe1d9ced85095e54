package uk.co.zalbezo.androidconsumersearch.developer

import android.content.Intent
import android.widget.Toast

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.ui.authentication.LogoutHandler

/**
 * Functionality to sign out and restart the app
 */
class SignOutAndRestart(
    private val appPreferences: AppPreferences,
    private val application: ConsumerSearchApplication,
    private val logoutHandler: LogoutHandler,
) {
    fun signOutAndRestart() {
        // Logout only runs for a signed-in user, but the restart below always happens.
        if (appPreferences.isUserLoggedIn) {
            // Not as from a dialog: this method shows its own toast and does its own restart below.
            logoutHandler.logout(application, fromDialog = false)
            Toast.makeText(application, "Signed out", Toast.LENGTH_SHORT).show()
        }

        // Launch the app from a fresh process
        val intent = Intent.makeRestartActivityTask(
            application.packageManager
                ?.getLaunchIntentForPackage(application.packageName)
                ?.component,
        )
        // The activity start is queued before exit(0) ends the process, so the app comes back in a
        // new process with in-memory state cleared.
        application.startActivity(intent)
        Runtime.getRuntime().exit(0)
    }
}
