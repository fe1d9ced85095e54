/*
 * Opens a Google Maps link outside the web view by starting an ACTION_VIEW activity for the URL,
 * and always reports the link as handled.
 */
package uk.co.zalbezo.androidconsumersearch.ui.webview.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat

/**
 * Implementation of an [DeepLinkAction] which deals with calls to Google Maps.
 **/
class GoogleMapDeepLinkAction(val url: String, val context: Context) : DeepLinkAction {
    override fun executeAction(): Boolean {
        ContextCompat.startActivity(
            context,
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            },
            null
        )
        return true
    }
}
