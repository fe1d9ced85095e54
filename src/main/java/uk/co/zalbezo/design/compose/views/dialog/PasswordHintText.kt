/*
 * Shows the password hint string resource as Material Text, read through stringResource so that it
 * follows the current configuration's locale.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import uk.co.zalbezo.design.R

@Composable
private fun PasswordHintText() {
    Text(text = stringResource(id = R.string.signIn_password_hint))
}
