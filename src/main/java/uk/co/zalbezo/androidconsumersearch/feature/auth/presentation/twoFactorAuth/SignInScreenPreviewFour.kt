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
        TwoFactorSignInScreenContent(
            state = TwoFactorSignInViewModel.TwoFactorSignInState(
                isLoginFlow = true,
                privacyNotice = LinkItem(
                    link = "https://www.car-listings.example/mobile/privacypolicy.html?origin=android",
                    text = LocalContext.current.getString(R.string.two_factor_screen_privacy_notice_link_title),
                    accessibilityDetail = LocalContext.current.getString(R.string.two_factor_screen_privacy_notice_text),
                    onClick = ::onPrivacyLinkClicked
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
     * No-op handlers keep the rendering inert; parameters named it are ignored.
     */
    private fun onPrivacyLinkClicked(it: String) {}

    private fun onInputChanged(it: String) {}

    private fun onContinueClicked() {}

    private fun onCodeChanged(it: String) {}

    private fun onResendClicked(it: String) {}

    private fun onBackClicked() {}

    companion object {
        val instance = SignInScreenPreviewFour()
    }
}
