/*
 * Composes TwoFactorSetUpCompleteContent with onContinue and onScreenViewed bound to empty private
 * handlers, so neither callback changes anything.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.compose.runtime.Composable

class CompleteViewPreviewTwo {
    @Composable
    fun content() {
        TwoFactorSetUpCompleteContent(
            onContinue = { onPrimaryButtonClicked() },
            onScreenViewed = { onSecondaryButtonClicked() }
        )
    }

    private fun onPrimaryButtonClicked() {}

    private fun onSecondaryButtonClicked() {}

    companion object {
        /**
         * A single shared instance is held in the companion object.
         */
        val instance = CompleteViewPreviewTwo()
    }
}
