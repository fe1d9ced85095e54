/*
 * Supplies the localized password hint as a composable lambda, so it can be passed wherever a
 * composable slot is expected.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import uk.co.zalbezo.androidconsumersearch.R

val PasswordTextFieldContent: @Composable () -> Unit = {
    Text(text = stringResource(R.string.signIn_password_hint))
}
