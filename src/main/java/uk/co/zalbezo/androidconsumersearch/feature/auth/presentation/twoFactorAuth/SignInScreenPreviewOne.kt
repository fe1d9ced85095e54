/*
 * Renders the two-factor sign-in screen with just the privacy notice link and the continue button
 * title. Banner data, dialog data and page title therefore fall back to the state's defaults. All
 * five screen callbacks and the link click end in private handlers with empty bodies, so no
 * interaction alters the fixed state.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.views.link.LinkItem

class SignInScreenPreviewOne {
    @Composable
    fun content() {
        // The link's text and prefix are looked up with LocalContext.current.getString, and the
        // button title with stringResource; both read the resources of the composition's context.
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

    /**
     * Passed as onNewCodeBannerAnimated.
     */
    private fun onBackClicked() {}

    private fun onResendClicked() {}

    private fun onCodeChanged(string: String) {}

    private fun onContinueClicked(it: String) {}

    private fun onInputChanged(string: String) {}

    private fun onPrivacyLinkClicked(string: String) {}

    companion object {
        val instance = SignInScreenPreviewOne()
    }
}
