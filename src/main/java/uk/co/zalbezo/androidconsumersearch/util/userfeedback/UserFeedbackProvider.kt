/*
 * Declares how callers get a feedback wrapper from a fragment manager and a context;
 * StubUserFeedbackProvider returns one that does nothing.
 */
package uk.co.zalbezo.androidconsumersearch.util.userfeedback

import android.content.Context
import androidx.fragment.app.FragmentManager
import uk.co.zalbezo.androidconsumersearch.userfeedback.UserFeedbackWrapper

interface UserFeedbackProvider {
    fun getUserFeedbackWrapper(fragmentManager: FragmentManager, context: Context): UserFeedbackWrapper
}
