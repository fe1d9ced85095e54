/*
 * Opens URLs in a browser Custom Tab whose toolbar is coloured from the launching activity's
 * resources. Callers get a launcher through create, which returns a registered test instance while
 * that instance is still strongly held elsewhere, and otherwise wraps the given activity.
 * showCustomTab then builds the intent with buildCustomTabsIntent and launches it from that same
 * activity.
 */
package uk.co.zalbezo.androidconsumersearch.ui

import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference
import uk.co.zalbezo.androidconsumersearch.R

class ATCustomTabsLauncher private constructor(private val launchingActivity: AppCompatActivity) {
    companion object {
        /**
         * Held weakly, so the override stops applying once the test drops its own reference and
         * the garbage collector clears it.
         */
        private var testInstance: WeakReference<ATCustomTabsLauncher>? = null

        @JvmStatic
        fun create(launchingActivity: AppCompatActivity): ATCustomTabsLauncher {
            // A test instance, while still referenced, takes precedence over a new launcher
            testInstance?.get().let {
                if (it != null) return it
            }
            return ATCustomTabsLauncher(launchingActivity)
        }

        @VisibleForTesting
        fun setTestInstance(atCustomTabsLauncher: ATCustomTabsLauncher) {
            testInstance = WeakReference(atCustomTabsLauncher)
        }
    }

    fun buildCustomTabsIntent(): CustomTabsIntent {
        val intentBuilder = CustomTabsIntent.Builder()

        // The toolbar colour is resolved against the launching activity, and setShowTitle shows
        // the page title in the toolbar.
        val colorSchemeParams = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(ContextCompat.getColor(launchingActivity, R.color.ui_title))
                .build()
        intentBuilder.setDefaultColorSchemeParams(colorSchemeParams)

        intentBuilder.setShowTitle(true)

        return intentBuilder.build()
    }

    fun showCustomTab(url: String?) {
        buildCustomTabsIntent().launchUrl(launchingActivity, Uri.parse(url))
    }
}
