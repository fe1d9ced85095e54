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
        TwoFactorSignInScreenContent(
            state = TwoFactorSignInViewModel.TwoFactorSignInState(
                isLoginFlow = true,
                privacyNotice = LinkItem(
                    link = "https://www.car-listings.example/mobile/privacypolicy.html?origin=android",
                    text = LocalContext.current.getString(R.string.two_factor_screen_privacy_notice_link_title),
                    accessibilityDetail = LocalContext.current.getString(R.string.two_factor_screen_privacy_notice_text),
                    onClick = ::onPrivacyLinkClicked
                ),
                errorBanner = TwoFactorSignInViewModel.ATBannerData(
                    message = "sample title",
                    messageAnnotation = "sample subtitle",
                    style = Style.Success,
                    placement = Kind.InPanel,
                    infoLink = LinkItem(
                        link = "www.google.com",
                        text = "Link title",
                        onClick = ::onSuccessLinkClicked
                    )
                ),
                primaryButtonText = stringResource(R.string.two_factor_continue)
            ),
            modifier = Modifier,
            onInputChanged = ::onInputChanged,
            onContinueClicked = ::onContinueClicked,
            onCodeChanged = ::onCodeChanged,
            onResendClicked = ::onResendClicked,
            onBackClicked = ::onBackClicked
        )
    }

    /**
     * The banner's info link hands its link string to this handler, which ignores it.
     */
    private fun onSuccessLinkClicked(string: String) {}

    private fun onPrivacyLinkClicked(string: String) {}

    /**
     * Empty handlers exist only to match the callback signatures.
     */
    private fun onCodeChanged(it: String) {}

    private fun onResendClicked(it: String) {}

    private fun onContinueClicked() {}

    private fun onInputChanged(it: String) {}

    private fun onBackClicked() {}

    companion object {
        val instance = SignInScreenPreviewThree()
    }
}
