/*
 * Renders the two-factor set-up screen with the skip-for-now option hidden. Each of its three
 * callbacks goes to a private handler that has an empty body.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.compose.runtime.Composable

class SetUpScreenPreviewTwo {
    @Composable
    fun content() {
        TwoFactorSetUpScreenContent(
            onSetUpTwoFactorAuthentication = { onPrimaryClicked() },
            onSkipForNow = { onSecondaryClicked() },
            onScreenViewed = { onTertiaryClicked() },
            showSkipForNow = false
        )
    }

    private fun onPrimaryClicked() {}

    private fun onSecondaryClicked() {}

    /**
     * Passed as onScreenViewed. No handler in this class alters any state.
     */
    private fun onTertiaryClicked() {}

    companion object {
        val instance = SetUpScreenPreviewTwo()
    }
}
