/*
 * Bridges the activity result API and the sign-in screen: createIntent builds the launch intent
 * from a map of event parameters, and parseResult reduces the returned code to one of two
 * outcomes.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.signin.PostSignInHandler

/**
 * Opens ui.activity.SignInActivity (named by class, so that every BaseActivity can register this
 * contract without depending on the sign-in screens) with the event parameters as extras, keyed by
 * the EventKey name (values that are not Serializable are left out), and maps its result to
 * [PostSignInHandler.SIGN_IN_COMPLETE] or, for anything else, [PostSignInHandler.SIGN_IN_CANCELLED].
 */
class SignInActivityContract : ActivityResultContract<Map<EventKey, Any?>, Int>() {

    override fun createIntent(context: Context, input: Map<EventKey, Any?>): Intent =
        Intent().setClassName(context, SIGN_IN_ACTIVITY).apply {
            // Each Serializable value becomes an extra named by key.name; null values fail the
            // check too, e.g. {A: "x", B: null} sends only the extra for A.
            input.forEach { (key, value) ->
                if (value is Serializable) putExtra(key.name, value)
            }
        }

    /**
     * The returned intent is ignored; SIGN_IN_COMPLETE passes through and every other code,
     * whatever its value, becomes SIGN_IN_CANCELLED.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Int =
        if (resultCode == PostSignInHandler.SIGN_IN_COMPLETE) {
            PostSignInHandler.SIGN_IN_COMPLETE
        } else {
            PostSignInHandler.SIGN_IN_CANCELLED
        }

    private companion object {
        const val SIGN_IN_ACTIVITY = "uk.co.zalbezo.androidconsumersearch.ui.activity.SignInActivity"
    }
}
