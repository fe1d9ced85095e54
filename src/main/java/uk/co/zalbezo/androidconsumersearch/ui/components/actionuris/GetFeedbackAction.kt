/*
 * Loads a feedback form, chosen by the link's formId query parameter, through the application's
 * feedback provider wrapper. The wrapper is bound to the activity and its fragment manager. A load
 * failure shows a long toast, and the other callback pops the back stack or finishes the activity.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.composable.ComposableLink
import uk.co.zalbezo.composable.domain.ComposableAction

class GetFeedbackAction(
    val application: ConsumerSearchApplication,
    val activity: FragmentActivity,
    val uri: String
) : ComposableAction() {
    override fun execute() {
        application.userFeedbackProvider
            .getUserFeedbackWrapper(activity.supportFragmentManager, activity)
            .loadFeedbackForm(
                ComposableLink.getQueryParams(uri)["formId"] ?: return,
                ::onFail,
                { popOrFinishActivity(activity) },
            )
    }

    fun onFail() {
        Toast.makeText(activity, "Error loading feedback form", Toast.LENGTH_LONG).show()
    }

    fun popOrFinishActivity(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        // With more than one back stack entry, the top entry is popped at once. With one or none,
        // the activity is finished instead.
        if (fragmentManager.backStackEntryCount > 1) {
            fragmentManager.popBackStackImmediate()
        } else activity.finish()
    }
}
