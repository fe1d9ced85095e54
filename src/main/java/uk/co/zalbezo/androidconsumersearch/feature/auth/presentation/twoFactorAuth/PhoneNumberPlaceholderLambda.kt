/*
 * Draws the phone number placeholder as Text, using a string resource and the design theme's
 * uiPlaceholder colour.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.theme.uiPlaceholder

class PhoneNumberPlaceholderLambda {
    @Composable
    fun placeholderContent() {
        // The text and the colour are both resolved during composition, so they follow the current
        // resources and MaterialTheme.
        Text(
            text = stringResource(R.string.phone_number_placeholder),
            color = MaterialTheme.colors.uiPlaceholder
        )
    }
    companion object {
        val instance = PhoneNumberPlaceholderLambda()
    }
}
