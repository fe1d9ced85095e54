package uk.co.zalbezo.androidconsumersearch.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.tealium.library.Tealium

import org.apache.commons.lang3.StringUtils

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker

/**
 * Intercept when an app has been downloaded as a result of a referrer click on Google Play.
 * The raw referrer is persisted to a custom param in the Tealium data layer. Param name is
 * android_install_referrer
 */
class ATInstallReferrerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?,
                           intent: Intent?) {

        var referrer: String?
        intent?.let {
            it.extras?.let { 
                referrer = it.getString(KEY_REFERRER)
                // A null, empty or whitespace-only referrer is ignored and nothing is written.
                if (StringUtils.isNotBlank(referrer)) {
                    // The referrer is saved to Tealium's global custom data before tracking runs,
                    // so it is stored even if the tracking call below fails.
                    Tealium.getGlobalCustomData().edit().putString(KEY_INSTALL_REFERRER, referrer).commit()

                    try {
                        (context?.applicationContext as? ConsumerSearchApplication)?.let {
                            LinkTracker.trackInstallReferrer(it.eventBus)
                        }
                    } catch (e: Exception) {
                        LogFactory.logCrashlytics(e)
                    }
                }
            }
        }
    }

    companion object {

        private val KEY_REFERRER = "referrer"
        private val KEY_INSTALL_REFERRER = "android_install_referrer"
    }
}
