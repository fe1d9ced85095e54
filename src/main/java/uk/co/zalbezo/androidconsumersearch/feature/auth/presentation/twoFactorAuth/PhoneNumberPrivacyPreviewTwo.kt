/*
 * Renders the add-your-phone-number content from a state holding only the privacy notice link, so
 * all other view state fields take their defaults. The link's text and prefix are read from string
 * resources in composition, and the link target is a literal. Every screen callback and the link's
 * click are routed to empty private handlers, so typing, autofill and sending a code leave the
 * state as it is.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.views.link.LinkItem

class PhoneNumberPrivacyPreviewTwo {
    @Composable
    fun content() {
        AddYourPhoneNumberScreenContent(
            state = TwoFactorSetUpAddYourPhoneNumberViewModel.AddYourPhoneNumberViewState(
                privacyPolicy = LinkItem(
                    link = "www.google.com",
                    linkText = stringResource(R.string.two_factor_screen_privacy_notice_link_title),
                    prefix = stringResource(R.string.two_factor_add_your_phone_number_privacy_notice_text),
                    onLinkClicked = ::onPrivacyLinkClicked
                )
            ),
            onScreenViewed = ::onBackClicked,
            onValueChange = ::onPhoneNumberChanged,
            onAutoFillInput = ::onCountryCodeChanged,
            onSendCode = ::onContinueClicked
        )
    }

    private fun onCountryCodeChanged(string: String) {}

    /**
     * Passed as onScreenViewed.
     */
    private fun onBackClicked() {}

    private fun onPhoneNumberChanged(string: String) {}

    /**
     * Passed as onSendCode.
     */
    private fun onContinueClicked(string: String) {}

    private fun onPrivacyLinkClicked(string: String) {}

    companion object {
        val instance = PhoneNumberPrivacyPreviewTwo()
    }
}
