/*
 * Opens the dialer with a tel: link through an ACTION_DIAL intent that carries the URL as its
 * data, and always reports the link as handled.
 */
package uk.co.zalbezo.androidconsumersearch.ui.webview.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat

/**
 * Implementation of an [DeepLinkAction] which deals with calls to Telephone numbers.
 **/
class TelephoneDeepLinkAction(val url: String, val context: Context) : DeepLinkAction {
    override fun executeAction(): Boolean {
        ContextCompat.startActivity(
            context,
            Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse(url)
            },
            null
        )
        return true
    }
}
