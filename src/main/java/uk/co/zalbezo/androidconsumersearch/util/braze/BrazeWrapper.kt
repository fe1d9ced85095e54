/*
 * Wraps static Braze SDK calls around a single Context. configureBrazeOptions applies the built
 * config and then starts a background refresh of the Google advertising ID. Exceptions from
 * configure and changeUser are logged to Crashlytics as non-fatal instead of being thrown.
 * Failures while fetching the advertising ID are dropped silently.
 */
package uk.co.zalbezo.androidconsumersearch.util.braze

import android.annotation.SuppressLint
import android.content.Context
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlin.concurrent.thread
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory

@SuppressLint("MissingPermission")
class BrazeWrapper(val context: Context) {
    fun configureBrazeOptions(brazeConfig: BrazeConfig) {
        try {
            Braze.configure(context, brazeConfig)
            refreshGoogleAdvertisingId()
        } catch (e: Exception) {
            LogFactory.crashlyticsNonFatal(e)
        }
    }

    /**
     * Turns on FCM registration with the given sender id. Turns off Braze's own push deep-link
     * handling and back-stack activity, leaving the app's receiver to route opens. Enables HTML
     * push rendering and sets the app icon, by resource name, and the brand accent color.
     */
    fun createBrazeConfig(apiKey: String, endpoint: String, senderId: String): BrazeConfig {

        return BrazeConfig.Builder()
            .setApiKey(apiKey)
            .setCustomEndpoint(endpoint)
            .setIsFirebaseCloudMessagingRegistrationEnabled(true)
            .setFirebaseCloudMessagingSenderIdKey(senderId)
            .setHandlePushDeepLinksAutomatically(false)
            .setPushDeepLinkBackStackActivityEnabled(false)
            .setPushHtmlRenderingEnabled(true)
            .setSmallNotificationIcon(context.resources.getResourceName(R.drawable.at_logo))
            .setDefaultNotificationAccentColor(context.getColor(R.color.brand_at_blue))
            .build()
    }

    /**
     * The getter builds a new listener on each access.
     */
    @get:SuppressLint("MissingPermission")
    val brazeActivityCallbackListener: BrazeActivityLifecycleCallbackListener
        get() = BrazeActivityLifecycleCallbackListener()

    @SuppressLint("MissingPermission")
    fun updateBrazeUser(userId: String?) {
        try {
            Braze.getInstance(context).changeUser(userId)
        } catch (e: Exception) {
            LogFactory.crashlyticsNonFatal(e)
        }
    }

    fun refreshGoogleAdvertisingId() {
        // getAdvertisingIdInfo blocks and must not run on the main thread, so the lookup runs on a
        // new thread.
        thread {
            updateGoogleAdvertisingId(this)
        }
    }

    private fun updateGoogleAdvertisingId(wrapper: BrazeWrapper) {
        try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).run {
                // A null id sends nothing. Otherwise the id and the limit-ad-tracking flag are
                // passed to Braze together.
                this.id?.let {
                    Braze.getInstance(wrapper.context).setGoogleAdvertisingId(it, this.isLimitAdTrackingEnabled)
                }
            }
        } catch (e: Exception) {
            // the advertising ID is optional; failures are ignored
        }
    }
}
