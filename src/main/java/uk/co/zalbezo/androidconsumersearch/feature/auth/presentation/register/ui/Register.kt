/*
 * Builds the registration screen in Jetpack Compose as a scrolling column with a title, the email
 * and password section, a marketing consent switch and a sign-up button. The screen only reads the
 * shared RegisterState. It reports every edit and the continue action back through callbacks, so
 * the caller owns all changes to that state. The sign-up button takes its enabled flag from the
 * state. The consent switch keeps its own saved checked flag and forwards each change. A preview
 * wires the screen to local state holders so it can render without a view model.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.register.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Email
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.PasswordValidator
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.register.RegisterViewModel
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.fiesta
import uk.co.zalbezo.design.compose.theme.regularDiscovery
import uk.co.zalbezo.design.compose.theme.staticWhite
import uk.co.zalbezo.design.compose.theme.uiSwitch
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.views.button.ATPrimaryButton

/**
 * Stateless screen entry point: it receives the state as a Compose State so that reading
 * state.value inside child composables triggers recomposition when the holder changes, and it
 * passes the email, password and continue callbacks through to EmailSection unchanged.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun Register(
    state: State<RegisterViewModel.RegisterState>,
    onUpdateEmail: (Email) -> Unit,
    onUpdatePassword: (String) -> Unit,
    onUpdateMarketingOption: (Boolean) -> Unit,
    onContinue: () -> Unit,
) {
    // Padding comes before verticalScroll in the modifier chain, so the margin stays fixed around
    // the viewport while only the content inside it scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.background)
            .padding(dimensionResource(id = R.dimen.large_margin))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.register),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.regularDiscovery,
        )

        EmailSection(state, onUpdateEmail, onUpdatePassword, onContinue)

        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.standard_margin)))

        // The toggle gets only the callback and not state.marketingOptions, so its starting
        // position comes from its own saved flag rather than from the state.
        MarketingConsentToggle(onCheckChanged = onUpdateMarketingOption)

        SignUpCta(onContinue, state)
    }
}

/**
 * The button reads isRegisterButtonEnabled on every recomposition, so it enables or disables as
 * soon as the view model publishes a new state. The test tag gives UI tests a stable handle on it.
 */
@Composable
internal fun SignUpCta(
    onContinue: () -> Unit,
    state: State<RegisterViewModel.RegisterState>,
) {
    ATPrimaryButton(
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.x_large_button_height))
            .fillMaxWidth()
            .padding(top = dimensionResource(id = R.dimen.large))
            .testTag("register.buttons.sign_up"),
        title = stringResource(id = R.string.sign_up),
        enabled = state.value.isRegisterButtonEnabled,
        values = PaddingValues(
            vertical = dimensionResource(id = R.dimen.small_padding),
        ),
        onClick = { onContinue() },
    )
}

/**
 * The switch is driven by a local saved flag and not by a caller-supplied value, so the caller
 * learns of changes only through onCheckChanged.
 */
@Composable
fun MarketingConsentToggle(
    onCheckChanged: (Boolean) -> Unit,
) {
    // rememberSaveable keeps the flag through configuration changes and saved-state restoration,
    // and it starts as false.
    var checkedState by rememberSaveable { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = dimensionResource(id = R.dimen.standard_margin)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = stringResource(id = R.string.marketing_text),
            modifier = Modifier.padding(end = dimensionResource(id = R.dimen.large_margin)),
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.fiesta,
        )

        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.standard_margin)))

        // Each change first updates the local flag, which is what the switch renders, and only
        // then forwards the new value. Without the local write the switch would not move.
        Switch(
            checked = checkedState,
            onCheckedChange = {
                checkedState = it
                onCheckChanged(it)
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = MaterialTheme.colors.uiSwitch,
                checkedTrackColor = MaterialTheme.colors.uiSwitch,
                uncheckedThumbColor = MaterialTheme.colors.staticWhite,
            ),
        )
    }
}

/**
 * Preview that feeds the screen from local holders instead of a view model.
 */
@Preview
@Composable
fun PreviewRegister() {
    val passwordState = rememberSaveable { mutableStateOf("") }
    val emailState = remember { mutableStateOf(Email("")) }
    // A plain local rather than Compose state, read once when registerState is first built.
    var marketingOption = false
    // remember builds the RegisterState once from the initial empty email and password. The
    // unnamed arguments follow the constructor's parameter order, and the password rules come from
    // running PasswordValidator on that empty password.
    val registerState = remember {
        mutableStateOf(
            RegisterViewModel.RegisterState(
                false,
                emailState.value,
                false,
                null,
                passwordState.value,
                marketingOptions = marketingOption,
                passwordValidations = PasswordValidator().validate(passwordState.value).rules,
                dialog = RegisterViewModel.DialogShowingState.None,
                signInStatus = RegisterViewModel.SignInStatus.NotSignedIn,
            ),
        )
    }
    ATAppTheme {
        // The callbacks write only to the preview's local holders, so interacting with the preview
        // never reaches a view model.
        Register(
            state = registerState,
            onUpdateEmail = { emailState.value = it },
            onUpdatePassword = { passwordState.value = it },
            onUpdateMarketingOption = { marketingOption = it },
            onContinue = { /* preview: no-op */ },
        )
    }
}
