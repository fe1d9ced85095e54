package uk.co.zalbezo.androidconsumersearch.service.routing

import android.content.Intent
import android.net.Uri
import kotlin.jvm.JvmStatic
import uk.co.zalbezo.androidconsumersearch.service.network.NetworkConfig

/**
 * Helper to ensure we don't end up in an endless loop when we detect that the intent we are about
 * to respond to was generated from one of our own URLs.
 */
object IntentLoopSanitiser {
    /**
     * Only hosts containing the prod or preprod host are touched; other intents pass through
     * unchanged.
     */
    @JvmStatic
    fun sanitiseIntent(intent: Intent, intentData: Uri) {
        val host = intentData.host
        if (host != null) {
            // Are we dealing with one of our own hosts?
            if (host.contains(NetworkConfig.PROD.zalbeZoHost) || host.contains(
                    NetworkConfig.PREPROD.zalbeZoHost
                )
            ) {
                // Retagging our own URLs as text/html keeps the data but changes how the intent
                // resolves, so it is not routed straight back to us.
                intent.setDataAndType(intentData, "text/html")
            }
        }
    }
}
