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
        TwoFactorSignInScreenContent(
            state = TwoFactorSignInViewModel.TwoFactorSignInState(
                privacyNotice = LinkItem(
                    link = "https://www.car-listings.example/mobile/privacypolicy.html?origin=android",
                    text = LocalContext.current.getString(R.string.two_factor_screen_privacy_notice_link_title),
                    accessibilityDetail = LocalContext.current.getString(R.string.two_factor_screen_privacy_notice_text),
                    onClick = ::onPrivacyLinkClicked
                ),
                errorBanner = TwoFactorSignInViewModel.ATBannerData(
                    message = "Code sent to...",
                    messageAnnotation = null,
                    style = Style.Success,
                    placement = Kind.InPanel,
                    infoLink = null,
                    isCloseable = false
                ),
                primaryButtonText = stringResource(R.string.two_factor_type_in_your_code_complete_set_up_button_text),
                pageTitle = stringResource(R.string.two_factor_type_in_your_code_title)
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
     * Empty handlers exist only to match the callback signatures.
     */
    private fun onPrivacyLinkClicked(it: String) {}

    private fun onInputChanged(it: String) {}

    private fun onContinueClicked() {}

    private fun onCodeChanged(it: String) {}

    private fun onResendClicked(it: String) {}

    private fun onBackClicked() {}

    companion object {
        val instance = SignInScreenPreviewFive()
    }
}
