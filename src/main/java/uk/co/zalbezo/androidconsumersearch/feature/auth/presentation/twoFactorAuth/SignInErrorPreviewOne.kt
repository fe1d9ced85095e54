/*
 * Composes the two-factor sign-in error content from a state built of fixed literal strings for
 * the page title, message and help link. The help link's click and the contact-us action both go
 * to empty private handlers.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.compose.runtime.Composable
import uk.co.zalbezo.design.compose.views.link.LinkItem

class SignInErrorPreviewOne {
    @Composable
    fun content() {
        TwoFactorSignInErrorScreenContent(
            state = TwoFactorSignInErrorScreenViewModel.TwoFactorSignInErrorState(
                message = "Error message",
                helpLink = LinkItem(
                    link = "link",
                    linkText = "Get help",
                    onLinkClicked = ::onHelpLinkClicked
                ),
                pageTitle = "Error page title"
            ),
            onContactUsClicked = ::onBackClicked
        )
    }

    private fun onHelpLinkClicked(string: String) {}

    /**
     * Passed as onContactUsClicked.
     */
    private fun onBackClicked() {}

    companion object {
        val instance = SignInErrorPreviewOne()
    }
}
