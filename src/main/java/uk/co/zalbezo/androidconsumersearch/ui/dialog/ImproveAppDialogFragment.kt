/*
 * Shows a Compose review prompt that asks whether the user wants to help improve the app. Each
 * answer becomes a tracking event, a change to the rate-the-app preferences and a dismissal. Yes
 * also opens the email-us screen. No, or a dismiss request from outside the buttons, resets the
 * prompt state, while the cancel-labelled neutral button disables it.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.AnnotatedString
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.persistence.RateTheAppPreferences
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.about.EmailUsFragment
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.design.compose.views.dialog.ATReviewDialog
import uk.co.zalbezo.design.compose.views.dialog.ATReviewDialogData

class ImproveAppDialogFragment : BaseFragment() {

    /**
     * Koin resolves the preferences on the first access to value, not when the fragment is
     * constructed.
     */
    private val ratePreferencesLazy = KoinJavaComponent.inject<RateTheAppPreferences>(RateTheAppPreferences::class.java)

    private fun dismissSelf() {
        FragmentHelper.removeFragmentAndPopStack(parentFragmentManager, ImproveAppDialogFragment::class.java)
    }

    /**
     * A getter, so each read builds fresh data from the current string resources; getString needs
     * the fragment to be attached.
     */
    private val reviewDialogData
        get() = ATReviewDialogData(
            text = AnnotatedString(getString(R.string.improve_app)),
            onDismissRequest = { onNoAnswered() },
            positiveButtonText = getString(R.string.yes),
            onPositiveButtonClicked = { onYesAnswered() },
            neutralButtonText = getString(R.string.dialog_cancel),
            onNeutralButtonClicked = { onDontAskAgainAnswered() },
            negativeButtonText = getString(R.string.no),
            onNegativeButtonClicked = { onNoAnswered() }
        )

    private val ratePreferences: RateTheAppPreferences
        get() = ratePreferencesLazy.value

    /**
     * Resets the preferences rather than disabling them, so the prompt may return later; a dismiss
     * request takes this same path.
     */
    private fun onNoAnswered() {
        LinkTracker.trackRateAppImproveNo(eventBus)
        ratePreferences.resetRateTheApp()
        dismissSelf()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ATReviewDialog(reviewDialogData)
            }
        }
    }

    /**
     * The neutral button, labelled with the cancel string, leads here and turns the prompt off.
     */
    private fun onDontAskAgainAnswered() {
        LinkTracker.trackRateAppImproveDontAskAgain(eventBus)
        ratePreferencesLazy.value.disableRateTheApp()
        dismissSelf()
    }

    private fun onYesAnswered() {
        LinkTracker.trackRateAppImproveYes(eventBus)
        ratePreferencesLazy.value.disableRateTheApp()
        PageTracker.trackEmailUs(eventBus)
        // The dialog's removal is requested before EmailUsFragment is launched through the same
        // parent fragment manager.
        dismissSelf()
        FragmentHelper.launchFragmentFullScreen(parentFragmentManager, EmailUsFragment::class.java)
    }
}
