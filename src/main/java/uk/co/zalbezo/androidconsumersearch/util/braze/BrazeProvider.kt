/*
 * Sets up Braze once, when constructed. isDebug picks the debug or release API key, and that key
 * is passed with the endpoint and FCM sender id to BrazeWrapper. The wrapper then builds and
 * applies the config. Afterwards the class only forwards the lifecycle listener and user changes
 * to the wrapper.
 */
package uk.co.zalbezo.androidconsumersearch.util.braze

import com.braze.BrazeActivityLifecycleCallbackListener
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication

class BrazeProvider(
    val application: ConsumerSearchApplication,
    private val brazeWrapper: BrazeWrapper,
    isDebug: Boolean
) {
    /**
     * Each read returns whatever the wrapper's getter yields, which is a new listener instance
     * every time.
     */
    val brazeCallbackListener: BrazeActivityLifecycleCallbackListener
        get() = brazeWrapper.brazeActivityCallbackListener

    init {
        val apiKey = if (isDebug) API_KEY_DEV else API_KEY_PROD
        val config = brazeWrapper.createBrazeConfig(apiKey, API_ENDPOINT, SENDER_ID)
        brazeWrapper.configureBrazeOptions(config)
    }

    /**
     * A null userId is passed through to Braze unchanged.
     */
    fun setBrazeUser(userId: String?) {
        brazeWrapper.updateBrazeUser(userId)
    }

    companion object {
        private const val API_KEY_DEV = "BRAZE_API_KEY_DEBUG"
        private const val API_KEY_PROD = "BRAZE_API_KEY_RELEASE"
        private const val API_ENDPOINT = "sdk.fra-01.braze.eu"
        private const val SENDER_ID = "FCM_SENDER_ID"
    }
}
