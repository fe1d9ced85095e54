/*
 * Composes the two-factor sign-in screen with a success in-panel banner that fills every banner
 * field: a title, a subtitle and a link item of its own. The banner sits beside the privacy notice
 * link and the continue button title. Each callback, both link clicks included, ends in a private
 * handler with an empty body, so nothing changes the fixed state. Fields not named, such as the
 * page title, keep the state constructor's defaults.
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

class SignInScreenPreviewThree {
    @Composable
    fun content() {
        // The privacy link's text and prefix are looked up with LocalContext.current.getString and
        // the button title with stringResource. The banner's title, subtitle and link use fixed
        // literals.
        TwoFactorSignInScreenContent(
            state = TwoFactorSignInViewModel.TwoFactorSignInState(
                privacyPolicy = LinkItem(
                    link = "https://www.car-listings.example/mobile/privacypolicy.html?origin=android",
                    linkText = LocalContext.current.getString(R.string.two_factor_screen_privacy_notice_link_title),
                    prefix = LocalContext.current.getString(R.string.two_factor_screen_privacy_notice_text),
                    onLinkClicked = ::onPrivacyLinkClicked
                ),
                bannerData = TwoFactorSignInViewModel.ATBannerData(
                    title = "sample title",
                    content = "sample subtitle",
                    style = Style.Success,
                    kind = Kind.InPanel,
                    linkItem = LinkItem(
                        link = "www.google.com",
                        linkText = "Link title",
                        onLinkClicked = ::onSuccessLinkClicked
                    )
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
     * Receives the banner link's string argument and leaves it unused.
     */
    private fun onSuccessLinkClicked(string: String) {}

    private fun onPrivacyLinkClicked(string: String) {}

    private fun onCodeChanged(it: String) {}

    private fun onResendClicked() {}

    private fun onContinueClicked(it: String) {}

    private fun onInputChanged(it: String) {}

    /**
     * Passed as onNewCodeBannerAnimated.
     */
    private fun onBackClicked() {}

    companion object {
        val instance = SignInScreenPreviewThree()
    }
}
