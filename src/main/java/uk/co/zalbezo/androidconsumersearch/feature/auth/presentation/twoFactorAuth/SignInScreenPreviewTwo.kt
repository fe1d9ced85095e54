/*
 * Composes the two-factor sign-in screen with error dialog data filled in: a title, an
 * AnnotatedString body, a positive button label and positive and negative click handlers. No
 * banner data or page title is given, so those fields keep their defaults, and the button reads
 * the continue string. All callbacks, the dialog's two buttons included, reach private handlers
 * with empty bodies.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.views.dialog.ATPromptDialogData
import uk.co.zalbezo.design.compose.views.link.LinkItem

class SignInScreenPreviewTwo {
    @Composable
    fun content() {
        // Only the positive button gets a label here, and any other dialog field falls back to its
        // constructor default. The privacy link's text and prefix are read with
        // LocalContext.current.getString, and the button title with stringResource.
        TwoFactorSignInScreenContent(
            state = TwoFactorSignInViewModel.TwoFactorSignInState(
                privacyPolicy = LinkItem(
                    link = "https://www.car-listings.example/mobile/privacypolicy.html?origin=android",
                    linkText = LocalContext.current.getString(R.string.two_factor_screen_privacy_notice_link_title),
                    prefix = LocalContext.current.getString(R.string.two_factor_screen_privacy_notice_text),
                    onLinkClicked = ::onPrivacyLinkClicked
                ),
                errorDialogData = ATPromptDialogData(
                    title = "title",
                    text = AnnotatedString(text = "text"),
                    onPositiveButtonClicked = ::onPrimaryActionClicked,
                    positiveButtonText = "confirm",
                    onNegativeButtonClicked = ::onSecondaryActionClicked
                ),
                buttonTitle = stringResource(R.string.two_factor_continue)
            ),
            modifier = Modifier,
            onAutoFillInput = ::onInputChanged,
            onContinueClick = ::onContinueClicked,
            onCodeChange = ::onCodeChanged,
            onResendCodeClick = ::onResendClicked,
            onNewCodeBannerAnimated = ::onBackClicked
        )
    }
    private fun onPrivacyLinkClicked(string: String) {}

    /**
     * Passed as the dialog's onPositiveButtonClicked.
     */
    private fun onPrimaryActionClicked() {}

    /**
     * Passed as the dialog's onNegativeButtonClicked.
     */
    private fun onSecondaryActionClicked() {}

    private fun onInputChanged(string: String) {}

    private fun onContinueClicked(it: String) {}

    private fun onCodeChanged(string: String) {}

    private fun onResendClicked() {}

    /**
     * Passed as onNewCodeBannerAnimated.
     */
    private fun onBackClicked() {}

    companion object {
        val instance = SignInScreenPreviewTwo()
    }
}
