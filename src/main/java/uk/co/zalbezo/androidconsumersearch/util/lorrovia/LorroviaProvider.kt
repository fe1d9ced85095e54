/*
 * Initialises the feedback SDK once, when constructed, with a fixed app id and a "platform" custom
 * variable, logging any failure instead of throwing. Each getUserFeedbackWrapper call then builds
 * a new LorroviaWrapper for the caller's context and fragment manager, all sharing this same SDK
 * instance.
 */
package uk.co.zalbezo.androidconsumersearch.util.lorrovia

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.lorrovia.sdk.ubform.Lorrovia
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.userfeedback.UserFeedbackWrapper
import uk.co.zalbezo.androidconsumersearch.util.userfeedback.UserFeedbackProvider

/**
 * The Lorrovia provider.
 *
 * @param applicationContext The context.
 * @param lorrovia The SDK.
 */
class LorroviaProvider(
    applicationContext: Context,
    private val lorrovia: Lorrovia = Lorrovia
) : UserFeedbackProvider {

    init {
        try {
            lorrovia.initialize(applicationContext, LORROVIA_ID, null, null)
            lorrovia.setCustomVariables(
                mapOf(
                    "platform" to "Android"
                )
            )
        } catch (ex: Throwable) {
            // Any failure is reported as non-fatal and logged, so construction still completes and
            // wrappers can still be handed out.
            LogFactory.crashlyticsNonFatal(ex)
            LogFactory.e("Lorrovia initialize error: ${ex.message}")
        }
    }

    override fun getUserFeedbackWrapper(fragmentManager: FragmentManager, context: Context): UserFeedbackWrapper {
        return LorroviaWrapper(lorrovia, context, fragmentManager)
    }

    companion object {
        const val LORROVIA_ID = "YOUR_LORROVIA_APP_ID"
    }
}
