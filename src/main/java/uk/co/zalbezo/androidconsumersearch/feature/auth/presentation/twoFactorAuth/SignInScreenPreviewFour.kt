/*
 * Composes the two-factor sign-in screen in its plain state. Only the privacy notice link and the
 * continue button title are set, so the banner data, error dialog data and page title keep their
 * constructor defaults. Each callback is bound to a private handler with an empty body. Input,
 * autofill, continue, resend and the banner-animated callback therefore leave the fixed state
 * unchanged.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.views.link.LinkItem

class SignInScreenPreviewFour {
    @Composable
    fun content() {
        // The link text and prefix come from LocalContext.current.getString and the button title
        // from stringResource, all resolved from the current context's resources.
        TwoFactorSignInScreenContent(
            state = TwoFactorSignInViewModel.TwoFactorSignInState(
                privacyPolicy = LinkItem(
                    link = "https://www.car-listings.example/mobile/privacypolicy.html?origin=android",
                    linkText = LocalContext.current.getString(R.string.two_factor_screen_privacy_notice_link_title),
                    prefix = LocalContext.current.getString(R.string.two_factor_screen_privacy_notice_text),
                    onLinkClicked = ::onPrivacyLinkClicked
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
    private fun onPrivacyLinkClicked(it: String) {}

    private fun onInputChanged(it: String) {}

    private fun onContinueClicked(it: String) {}

    private fun onCodeChanged(it: String) {}

    private fun onResendClicked() {}

    /**
     * Passed as onNewCodeBannerAnimated.
     */
    private fun onBackClicked() {}

    companion object {
        val instance = SignInScreenPreviewFour()
    }
}
