/*
 * Renders the email and password part of a registration form as one column, driven by a State
 * holding RegisterViewModel.RegisterState. Each field reads its error flags from that state and
 * sends edits back out through the supplied callbacks, so the composable keeps no state of its
 * own. An invalid-email string resource in the state makes an animated error message appear under
 * the email field. The password field's Done key both submits and hides the soft keyboard.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.register.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Email
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.register.RegisterViewModel
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.ui.EmailTextField
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.ui.PasswordTextField
import uk.co.zalbezo.design.compose.theme.mediumPrius
import uk.co.zalbezo.design.compose.theme.smart
import uk.co.zalbezo.design.compose.theme.uiTitle

@ExperimentalComposeUiApi
@Composable
internal fun EmailSection(
    state: State<RegisterViewModel.RegisterState>,
    onEmailChanged: (Email) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onEnterClicked: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.email_address),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.x_large)),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.mediumPrius
        )

        // The email counts as valid exactly when no error resource id is set, so the view model
        // signals an email error by putting a string resource id here.
        val isEmailValid = state.value.invalidEmailResourceId == null
        EmailTextField(
            onEmailChanged = onEmailChanged,
            email = Email(""),
            isError = !isEmailValid,
            identifier = "register.text_fields.email"
        )
        AnimatedVisibility(visible = !isEmailValid) {
            val invalidEmailResourceId = state.value.invalidEmailResourceId
            // AnimatedVisibility keeps composing its content while the exit animation runs, and by
            // then the id may already be null, so it is checked here before it reaches
            // stringResource.
            if (invalidEmailResourceId != null) {
                Text(
                    text = stringResource(invalidEmailResourceId),
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.standard_margin))
                        .testTag("errorText"),
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.smart
                )
            }
        }

        Text(
            text = stringResource(R.string.signIn_password),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.standard_margin)),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.mediumPrius
        )

        val passwordValue = state.value.password
        val softKeyboard = LocalSoftwareKeyboardController.current
        // True only when the password failed validation and isConfirmed is set. For example, with
        // isPasswordValid false and isConfirmed false the result is false, so the field is not
        // marked as an error before confirmation.
        val isPasswordValid = !state.value.isPasswordValid && state.value.isConfirmed
        // Runs the enter callback first, then hides the soft keyboard if a controller exists; the
        // trailing Unit gives the lambda a Unit return type.
        val onDoneClicked = { keyboardActionScope: KeyboardActionScope ->
            onEnterClicked()
            softKeyboard?.hide()
            Unit
        }
        PasswordTextField(
            password = passwordValue,
            isError = isPasswordValid,
            onUpdatePassword = onPasswordChanged,
            identifier = "register.text_fields.password",
            onEnterClicked = onEnterClicked,
            keyboardAction = onDoneClicked,
        )
        // isFocused stays true until confirmation, while hasError follows password validation
        // alone.
        PasswordRequirements(
            isFocused = !state.value.isConfirmed,
            hasError = !state.value.isPasswordValid,
            passwordValidations = state.value.passwordValidations
        )
    }
}
