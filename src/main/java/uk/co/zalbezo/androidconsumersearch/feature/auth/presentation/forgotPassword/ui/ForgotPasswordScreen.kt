/*
 * Renders the forgot-password form from a read-only State holder supplied by the caller, so the
 * screen keeps no state of its own. Reading state.value during composition makes Compose redraw
 * the screen when the holder changes. Email edits leave through onEmailChanged, and button presses
 * leave through onClickAction. The preview feeds a remembered state with an empty email and no
 * error, inside the app theme.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Email
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword.ForgotPasswordViewModel
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.ui.EmailTextField
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.theme.regularDiscovery
import uk.co.zalbezo.design.compose.theme.mediumPrius
import uk.co.zalbezo.design.compose.theme.smart
import uk.co.zalbezo.design.compose.views.button.ATPrimaryButton

/**
 * Stateless composable: callers own both the State and the callbacks, and wire them to the view
 * model.
 */
@Composable
fun ForgotPasswordScreen(
    state: State<ForgotPasswordViewModel.State>,
    onEmailChanged: (Email) -> Unit,
    onClickAction: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .padding(dimensionResource(R.dimen.large_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.forgotten_your_password),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.regularDiscovery,
        )
        Text(
            text = stringResource(id = R.string.email_address),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.x_large)),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.mediumPrius,
        )
        // True exactly when the state carries no error, so each !hasError below means an error id
        // is present.
        val hasError = state.value.error == null

        // Passes the current email back in on every recomposition, so typed text only sticks if
        // onEmailChanged updates the state.
        EmailTextField(
            onEmailChanged,
            state.value.email,
            isError = !hasError,
            identifier = "forgot_password.text_fields.email",
        )

        // Animates the error line in when an error id appears and out when it clears.
        AnimatedVisibility(visible = !hasError) {
            // The let lets a nullable error reach stringResource, which needs a non-null id; once
            // the error becomes null, this block draws nothing even while the exit animation runs.
            state.value.error?.let {
                Text(
                    text = stringResource(id = it),
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.standard_margin))
                        .testTag("errorText"),
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.smart,
                )
            }
        }

        // Adds a fixed gap between the field or error line and the button, whether or not the
        // error is shown.
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.small_margin)))

        // Always enabled here, so presses reach onClickAction regardless of the loading or error
        // values in the state.
        ATPrimaryButton(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.x_large_button_height))
                .fillMaxWidth()
                .padding(top = dimensionResource(id = R.dimen.large))
                .testTag("forgot_password.buttons.forgot_password"),
            title = stringResource(id = R.string.continueText),
            enabled = true,
            values = PaddingValues(vertical = dimensionResource(R.dimen.small_padding)),
            onClick = onClickAction,
        )
    }
}

@Preview
@Composable
fun ForgotPasswordScreenPreview() {
    // remember keeps the same state object across preview recompositions.
    val state = remember {
        mutableStateOf(
            ForgotPasswordViewModel.State(
                isConfirmed = false,
                email = Email(""),
                loading = false,
                error = null,
                isSoftSignInError = false,
                dialog = ForgotPasswordViewModel.DialogShowingState.None,
            ),
        )
    }
    // The theme wrapper supplies the custom colors and typography used by the screen.
    ATAppTheme {
        ForgotPasswordScreen(state, {}, {})
    }
}
