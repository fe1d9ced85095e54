/*
 * Composes the two-factor sign-in screen in a code-sent state. It shows a success banner of the
 * in-panel kind that carries only a title, along with the complete-set-up button text and the
 * type-in-your-code page title. Every callback goes to a private handler with an empty body.
 * Typing, autofill, continuing, resending or the banner-animated callback therefore all leave the
 * fixed state as it is.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.views.banner.Kind
import uk.co.zalbezo.design.compose.views.banner.Style
import uk.co.zalbezo.design.compose.views.link.LinkItem

class SignInScreenPreviewFive {
    @Composable
    fun content() {
        // The privacy link reads its text and prefix with LocalContext.current.getString, while
        // the button and page titles use stringResource; both draw on the resources of the
        // composition's context. The banner's content and linkItem are null, so it holds nothing
        // beyond its title, style and kind, and any state field not named keeps its constructor
        // default.
        TwoFactorSignInScreenContent(
            state = TwoFactorSignInViewModel.TwoFactorSignInState(
                privacyPolicy = LinkItem(
                    link = "https://www.car-listings.example/mobile/privacypolicy.html?origin=android",
                    linkText = LocalContext.current.getString(R.string.two_factor_screen_privacy_notice_link_title),
                    prefix = LocalContext.current.getString(R.string.two_factor_screen_privacy_notice_text),
                    onLinkClicked = ::onPrivacyLinkClicked
                ),
                bannerData = TwoFactorSignInViewModel.ATBannerData(
                    title = "Code sent to...",
                    content = null,
                    style = Style.Success,
                    kind = Kind.InPanel,
                    linkItem = null
                ),
                buttonTitle = stringResource(R.string.two_factor_type_in_your_code_complete_set_up_button_text),
                pageTitle = stringResource(R.string.two_factor_type_in_your_code_title)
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
     * Passed as onNewCodeBannerAnimated, so the banner-animated callback ends here.
     */
    private fun onBackClicked() {}

    companion object {
        val instance = SignInScreenPreviewFive()
    }
}
