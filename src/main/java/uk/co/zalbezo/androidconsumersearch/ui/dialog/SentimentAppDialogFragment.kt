package uk.co.zalbezo.androidconsumersearch.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.AnnotatedString
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.design.compose.views.dialog.ATPromptDialog
import uk.co.zalbezo.design.compose.views.dialog.ATPromptDialogData

/**
 * This prompt will step the user through a feedback flow based on their response.
 * Selecting "Yes" leads to the review prompt; selecting "No" or dismissing the prompt
 * leads to the improvement prompt, so the store is not launched from here.
 */
class SentimentAppDialogFragment : BaseFragment() {
    private fun dismissDialog() {
        FragmentHelper.removeFragmentAndPopStack(
            parentFragmentManager,
            SentimentAppDialogFragment::class.java
        )
    }

    /**
     * Used for both the "No" button and dismissal, so dismissing always leads to the improvement
     * prompt and never ends the flow silently.
     */
    private fun onImproveSelected() {
        LinkTracker.trackRateAppSentimentNo(eventBus)
        PageTracker.trackRateTheAppImprove(eventBus)
        // The same parent fragment manager is used for removing and launching, so the next prompt
        // replaces this one in place.
        dismissDialog()
        FragmentHelper.launchFragmentFullScreen(
            parentFragmentManager,
            ImproveAppDialogFragment::class.java
        )
    }

    /**
     * Tracking runs before the dialog is removed, while the event bus can still be reached from
     * this fragment.
     */
    private fun onReviewSelected() {
        LinkTracker.trackRateAppSentimentYes(eventBus)
        PageTracker.trackRateTheAppReview(eventBus)
        // This dialog is removed before the review prompt is pushed, so only one prompt is on the
        // stack at a time.
        dismissDialog()
        FragmentHelper.launchFragmentFullScreen(
            parentFragmentManager,
            ReviewAppDialogFragment::class.java
        )
    }

    // Builds the prompt's text and the actions for each of the user's choices
    fun createPromptData(): ATPromptDialogData =
        ATPromptDialogData(
            text = AnnotatedString(getString(R.string.do_you_enjoy_our_app)),
            onDismissRequest = ::onImproveSelected,
            positiveButtonText = getString(R.string.yes),
            onPositiveButtonClicked = ::onReviewSelected,
            negativeButtonText = getString(R.string.no),
            onNegativeButtonClicked = ::onImproveSelected
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                ATPromptDialog(
                    data = createPromptData()
                )
            }
        }
}
