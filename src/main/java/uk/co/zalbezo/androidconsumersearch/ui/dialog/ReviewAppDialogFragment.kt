/*
 * Shows a Compose rate-the-app prompt inside a fragment and turns each of its three answers into a
 * tracking event, a change to the stored rate-the-app preference and removal of the fragment from
 * the back stack. The review manager and the preferences are fetched from Koin lazily, on first
 * use. Choosing yes hands off to ReviewFlowListener, which runs after the fragment is already
 * gone. When review info arrives it launches the in-app review; when it does not, it posts an
 * event to open the store page externally.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.AnnotatedString
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import org.koin.android.ext.android.getKoin
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.persistence.RateTheAppPreferences
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity
import uk.co.zalbezo.androidconsumersearch.ui.components.eventBus
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.design.compose.views.dialog.ATReviewDialog
import uk.co.zalbezo.design.compose.views.dialog.ATReviewDialogData

/**
 * This prompt asks the user to rate the app. Selecting "Yes" starts the review flow.
 * Selecting "No" or dismissing the prompt resets it, so it will show again in the future.
 * Selecting "Cancel" stops this prompt from showing again in the future.
 */
class ReviewAppDialogFragment : BaseFragment() {
    /**
     * Resolved from Koin only on first access; SYNCHRONIZED makes the initializer run once even if
     * two threads read it at the same moment.
     */
    private val reviewManagerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<ReviewManager>()
    }

    private val preferencesLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<RateTheAppPreferences>()
    }

    /**
     * Removes this fragment by its class from the parent fragment manager and pops the stack, so
     * every answer ends with the prompt gone.
     */
    private fun closeDialog() {
        FragmentHelper.removeFragmentAndPopStack(
            parentFragmentManager,
            ReviewAppDialogFragment::class.java
        )
    }

    /**
     * Dismissal and the negative button share onReviewDeclined, so tapping away is tracked as a
     * No, not just handled like one.
     */
    private fun createDialogData(): ATReviewDialogData =
        ATReviewDialogData(
            text = AnnotatedString(getString(R.string.please_rate_our_app)),
            onDismissRequest = ::onReviewDeclined,
            positiveButtonText = getString(R.string.yes),
            onPositiveButtonClicked = ::onYesSelected,
            neutralButtonText = getString(R.string.dialog_cancel),
            onNeutralButtonClicked = ::onDontAskAgainSelected,
            negativeButtonText = getString(R.string.no),
            onNegativeButtonClicked = ::onReviewDeclined,
        )

    private fun getRateTheAppPreferences() = preferencesLazy.value

    private fun onReviewDeclined() {
        LinkTracker.trackRateAppReviewNo(eventBus)
        getRateTheAppPreferences().resetRateTheApp()
        closeDialog()
    }

    private fun onDontAskAgainSelected() {
        LinkTracker.trackRateAppReviewDontAskAgain(eventBus)
        getRateTheAppPreferences().disableRateTheApp()
        closeDialog()
    }

    /**
     * The review request is only started here; closeDialog runs straight away, and the result
     * arrives later in ReviewFlowListener, which keeps its own reference to the activity.
     */
    private fun onYesSelected() {
        LinkTracker.trackRateAppReviewYes(eventBus)
        requestReview()
        closeDialog()
    }

    fun getReviewManager() = reviewManagerLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                ATReviewDialog(
                    data = createDialogData(),
                )
            }
        }

    /**
     * The listener captures baseActivity as it is at call time; if that is null, neither the
     * review flow nor the store fallback can open.
     */
    fun requestReview() {
        getReviewManager().requestReviewFlow().addOnCompleteListener(
            ReviewFlowListener(
                reviewManager = getReviewManager(),
                activity = baseActivity,
            ),
        )
    }

    /*
     * Launches the in-app review flow once the review info is available,
     * falling back to the Play Store page if it could not be requested.
     */
    class ReviewFlowListener(val reviewManager: ReviewManager, val activity: BaseActivity?) : OnCompleteListener<ReviewInfo> {
        /**
         * Uses the global Koin context, as this plain listener class has no fragment to call
         * getKoin on; nothing is resolved until preferences is first read.
         */
        private val preferencesLazy = KoinJavaComponent.inject<RateTheAppPreferences>(RateTheAppPreferences::class.java)
        val preferences
            get() = preferencesLazy.value

        override fun onComplete(task: Task<ReviewInfo>) {
            if (task.isSuccessful) {
                val reviewInfo = task.result
                // With no activity, a successful request is dropped and the preference is left as
                // it was.
                activity?.let {
                    val flow: Task<Void> = reviewManager.launchReviewFlow(it, reviewInfo!!)
                    // Asking is switched off only when the launched flow completes successfully; a
                    // failed launch leaves the preference untouched.
                    flow.addOnCompleteListener { task1: Task<Void> ->
                        if (task1.isSuccessful) {
                            preferences.disableRateTheApp()
                        }
                    }
                }
            } else {
                // If we can't display the native dialog
                // then use the old method to open the store
                activity?.let { baseActivity ->
                    baseActivity.eventBus().activateSystemEvent(
                        SystemEvent.OPEN_URI_EXTERNAL,
                        EventBus
                            .createEventParam(
                                EventKey.URL,
                                "https://play.google.com/store/apps/details?id=uk.co.zalbezo.androidconsumersearch&reviewId=0",
                            ),
                    )
                }
                // Runs even when activity is null and nothing was opened, so any failed review
                // request stops the prompt from showing again.
                preferences.disableRateTheApp()
            }
        }
    }
}
