/*
 * Renders the confirmation shown after a password-reset email is requested: a heading, guidance
 * text, the address held in the view model's state, and buttons to resend the email or switch
 * address. The screen keeps no state of its own. It reads the email from the passed State during
 * composition, and it hands every click straight to the caller's lambdas. The second button is
 * composed only when isUseDifferentEmailHidden is false. A preview stacks both variants so the two
 * layouts can be compared.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Email
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword.ForgotPasswordViewModel
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.phantom
import uk.co.zalbezo.design.compose.theme.regularDiscovery
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.views.button.ATSecondaryButton

/**
 * Takes the State holder rather than a plain value. Reading state.value inside this function
 * subscribes it to changes, so replacing the view model's state recomposes the screen with the new
 * email.
 */
@Composable
fun CheckYourEmailScreen(
    state: State<ForgotPasswordViewModel.State>,
    isUseDifferentEmailHidden: Boolean,
    onResendEmail: () -> Unit,
    onUseDifferentEmail: () -> Unit,
) {

    // Top arrangement and Start alignment keep every child left-aligned and stacked in call order.
    // The large_margin padding wraps the whole block, buttons included.
    Column(
        modifier = Modifier.padding(dimensionResource(id = R.dimen.large_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The heading gets vertical padding from the large dimension, which separates it from both
        // the top edge and the subtitle beneath.
        Text(
            text = stringResource(R.string.check_your_email),
            modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.large)),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.regularDiscovery.copy(fontWeight = FontWeight.Light)
        )

        Text(
            text = stringResource(R.string.check_your_email_subtitle),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.phantom
        )

        // This is the only text that comes from state rather than resources. email is an Email
        // wrapper, and its value property supplies the string shown in bold between the subtitle
        // and the expiry notice.
        Text(
            text = state.value.email.value,
            modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.medium)),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.phantom.copy(fontWeight = FontWeight.Bold)
        )

        Text(
            text = stringResource(R.string.link_will_expire_text),
            modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.medium)),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.phantom.copy(fontWeight = FontWeight.Bold)
        )

        Text(
            text = stringResource(R.string.check_your_junk_spam_folder),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.phantom
        )

        // The resend button always appears. Its test tag is a fixed string, so any test that finds
        // the button by that tag stops matching if the tag is renamed.
        ATSecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = R.dimen.large))
                .testTag("forgot_password.buttons.resend_email"),
            title = stringResource(id = R.string.resend_password_reset_email),
            contentPadding = PaddingValues(vertical = dimensionResource(R.dimen.small_padding)),
            onClick = onResendEmail
        )

        // When the flag is true, the button is left out of the tree entirely rather than hidden.
        // The column gets shorter, and the different_email tag cannot be found.
        if (!isUseDifferentEmailHidden) {
            ATSecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(id = R.dimen.large))
                    .testTag("forgot_password.buttons.different_email"),
                title = stringResource(id = R.string.use_a_different_email_address),
                contentPadding = PaddingValues(vertical = dimensionResource(R.dimen.small_padding)),
                onClick = onUseDifferentEmail
            )
        }
    }
}

@Composable
@Preview
fun CheckYourScreenPreview() {
    // remember keeps the same MutableState across preview recompositions. MutableState is a State,
    // so it can be passed to the screen's state parameter as it is.
    val state = remember {
        mutableStateOf(
            ForgotPasswordViewModel.State(
                false,
                Email(""),
                false,
                null,
                false,
                ForgotPasswordViewModel.DialogShowingState.None
            )
        )
    }

    ATAppTheme {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first instance has the flag false and shows both buttons. The second instance
            // below has it true and shows only the resend button.
            CheckYourEmailScreen(
                state = state,
                isUseDifferentEmailHidden = false,
                onResendEmail = { },
                onUseDifferentEmail = { }
            )
            CheckYourEmailScreen(
                state = state,
                isUseDifferentEmailHidden = true,
                onResendEmail = { },
                onUseDifferentEmail = { }
            )
        }
    }
}
