/*
 * Supplies a feedback wrapper that does nothing, creating a fresh StubUserFeedbackWrapper on each
 * request and ignoring the fragment manager and context.
 */
package uk.co.zalbezo.androidconsumersearch.util.userfeedback

import android.content.Context
import androidx.fragment.app.FragmentManager
import uk.co.zalbezo.androidconsumersearch.userfeedback.UserFeedbackWrapper

class StubUserFeedbackProvider : UserFeedbackProvider {
    override fun getUserFeedbackWrapper(fragmentManager: FragmentManager, context: Context): UserFeedbackWrapper {
        return StubUserFeedbackWrapper()
    }
}
