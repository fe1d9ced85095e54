/*
 * Renders the two-factor sign-in error content using literal strings for the title, message and
 * help link text. The help link click and the contact-us callback land in private handlers that do
 * nothing.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.compose.runtime.Composable
import uk.co.zalbezo.design.compose.views.link.LinkItem

class SignInErrorPreviewTwo {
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
     * Bound to onContactUsClicked.
     */
    private fun onBackClicked() {}

    companion object {
        val instance = SignInErrorPreviewTwo()
    }
}
