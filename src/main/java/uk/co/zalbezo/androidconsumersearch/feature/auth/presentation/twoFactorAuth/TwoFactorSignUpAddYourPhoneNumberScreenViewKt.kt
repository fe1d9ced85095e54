/*
 * Renders the phone-number step of two-factor sign-up and connects it to its view model.
 * SignUpAddYourPhoneNumberScreenView collects the view model's state flow and passes each new
 * state to the stateless AddYourPhoneNumberScreenContent. It also routes that content's callbacks
 * back to view model methods. Sending the code can start in three ways, by the keyboard action, a
 * hardware Enter release or the button, and each passes the current input. onSendCodeAction runs
 * only when the state sets navigateToNextScreen, after which the view model is told the event was
 * consumed.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSignUpAddYourPhoneNumberViewModel.AddYourPhoneNumberViewState
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.fiesta
import uk.co.zalbezo.design.compose.theme.mediumPrius
import uk.co.zalbezo.design.compose.theme.prius
import uk.co.zalbezo.design.compose.theme.regularDiscovery
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.views.button.ATButton
import uk.co.zalbezo.design.compose.views.button.ButtonType
import uk.co.zalbezo.design.compose.views.dialog.ATPromptDialog
import uk.co.zalbezo.design.compose.views.link.LinkItem
import uk.co.zalbezo.design.compose.views.link.LinkView
import uk.co.zalbezo.design.compose.views.textField.CustomOutlinedTextField

/**
 * Stateless content for the screen: everything it shows comes from state and every user action
 * goes out through a callback. The opt-in is needed because the autofill types it uses
 * (AutofillNode, LocalAutofillTree) are experimental Compose UI APIs.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AddYourPhoneNumberScreenContent(
    state: AddYourPhoneNumberViewState,
    onScreenViewed: () -> Unit,
    onValueChange: (String) -> Unit,
    onSendCode: (phoneNumber: String) -> Unit,
    onAutoFillInput: (String) -> Unit
) {
    // The key is the constant null, so this runs once when the content enters composition and not
    // again on recomposition.
    LaunchedEffect(null) { onScreenViewed() }
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val theme = MaterialTheme
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(theme.colors.background)
            .padding(dimensionResource(R.dimen.standard_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.two_factor_add_your_phone_number_title),
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.standard_margin)),
            color = theme.colors.uiTitle,
            style = theme.typography.regularDiscovery
        )
        Text(
            text = stringResource(R.string.two_factor_add_your_phone_number_text),
            modifier = Modifier.padding(top = dimensionResource(R.dimen.small_margin), bottom = dimensionResource(R.dimen.standard_margin)),
            color = theme.colors.uiTitle,
            style = theme.typography.fiesta
        )
        Text(
            text = stringResource(R.string.phone_number),
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.x_small_margin)),
            color = theme.colors.uiTitle,
            style = theme.typography.mediumPrius
        )

        // phone number auto fill
        val autofillNode =
            AutofillNode(
                autofillTypes = listOf(AutofillType.PhoneNumberDevice),
                onFill = { onAutoFillInput(it) })
        // LocalAutofill may be null where autofill is unavailable; the focus handler below then
        // does nothing.
        val autofill = LocalAutofill.current
        val autofillTree = LocalAutofillTree.current

        // Registering the node lets the autofill service match it; its bounding box and focus
        // requests are supplied by the modifiers on the text field.
        autofillTree += autofillNode

        // The field shows state.input and reports each edit through onValueChange, so the text
        // only changes once new state comes back.
        CustomOutlinedTextField(
            value = state.input,
            onValueChange = { onValueChange(it) },
            isError = state.isInputError,
            placeholder = { Text(text = "0") },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone, // Can only be phone number input.
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onAny = { onSendCode(state.input) }),
            singleLine = true,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = theme.colors.uiTitle,
                backgroundColor = theme.colors.background,
                unfocusedBorderColor = theme.colors.onSurface,
                errorBorderColor = theme.colors.error
            ),
            modifier = Modifier
                .fillMaxWidth()
                .onKeyEvent {
                    // Both the down and up events of Enter return true, so the key is consumed and
                    // does not reach other handlers. The send fires only on KeyUp, so one press
                    // sends once. Any other key returns false and is passed on.
                    if (it.key == Key.Enter) {
                        if (it.type == KeyEventType.KeyUp) onSendCode(state.input)
                        true
                    } else false
                }
                .testTag("phone-number-textField")
                .onGloballyPositioned { coordinates ->
                    autofillNode.boundingBox = coordinates.boundsInWindow()
                }
                .onFocusChanged { focusState ->
                    autofill?.run {
                        // Gaining focus asks the service to offer a phone number for this node,
                        // and losing focus withdraws the request. A chosen value arrives through
                        // onFill and then onAutoFillInput, separate from onValueChange.
                        if (focusState.isFocused) {
                            requestAutofillForNode(autofillNode)
                        } else {
                            cancelAutofillForNode(autofillNode)
                        }
                    }
                }
        )

        // Visibility follows whether errorMessage is null. The inner let is still needed because
        // the lambda reads the nullable value; it renders nothing once the message is cleared.
        AnimatedVisibility(visible = state.errorMessage != null, enter = fadeIn()) {
            state.errorMessage?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.x_small)),
                    color = theme.colors.error,
                    style = theme.typography.prius
                )
            }
        }

        // The privacy link text and click behaviour come entirely from state.privacyPolicy.
        LinkView(
            modifier = Modifier
                .padding(vertical = dimensionResource(R.dimen.large_margin))
                .testTag("privacy-notice-text"),
            item = state.privacyPolicy
        )

        // Whether the button is enabled is decided by the state, not here. Only this path hides
        // the software keyboard before sending; the keyboard action and Enter key send without
        // hiding it.
        ATButton(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("send-code"),
            title = stringResource(R.string.two_factor_add_your_phone_number_send_code),
            enabled = state.isSendCodeButtonEnabled,
            horizontalPadding = 1.dp,
            type = ButtonType.Primary,
            clickAction = {
                softwareKeyboardController?.hide()
                onSendCode(state.input)
            }
        )

        // The dialog is shown on every composition while errorDialogData is non-null, so
        // dismissing it depends on the state being cleared.
        state.errorDialogData?.let {
            ATPromptDialog(data = it)
        }
    }
}

@Composable
fun SignUpAddYourPhoneNumberScreenView(
    viewModel: TwoFactorSignUpAddYourPhoneNumberViewModel = koinViewModel(),
    onSendCodeAction: () -> Unit
) {
    // Each value emitted by the view model's state flow triggers recomposition with the new screen
    // state.
    val screenState by viewModel.state.collectAsState()

    // This check runs during composition. For as long as the flag stays true, every recomposition
    // would call onSendCodeAction again, so the consumed call follows right after the navigation.
    if (screenState.navigateToNextScreen) {
        onSendCodeAction()
        viewModel.onNavigateToNextScreenConsumed()
    }

    // Method references and lambdas forward straight to the view model; onSendCode passes along
    // the input captured by the content.
    AddYourPhoneNumberScreenContent(
        state = screenState,
        onScreenViewed = { viewModel.onScreenViewed() },
        onValueChange = viewModel::onValueChange,
        onSendCode = { viewModel.onSendCode(it) },
        onAutoFillInput = viewModel::onAutoFillInput
    )
}

/**
 * Preview with default state apart from a placeholder privacy link, and no-op callbacks.
 */
@Preview
@Composable
fun SignUpAddYourPhoneNumberScreenViewPreview() {
    ATAppTheme {
        AddYourPhoneNumberScreenContent(
            state = AddYourPhoneNumberViewState(privacyPolicy = LinkItem(link = "", linkText = "", onLinkClicked = {})),
            onScreenViewed = {},
            onValueChange = {},
            onSendCode = {},
            onAutoFillInput = {}
        )
    }
}

/**
 * Same content as the light preview, rendered with a background in night mode to check the dark
 * theme colours.
 */
@Composable
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
fun SignUpAddYourPhoneNumberScreenViewDarkModePreview() {
    ATAppTheme {
        AddYourPhoneNumberScreenContent(
            state = AddYourPhoneNumberViewState(privacyPolicy = LinkItem(link = "", linkText = "", onLinkClicked = {})),
            onScreenViewed = {},
            onValueChange = {},
            onSendCode = {},
            onAutoFillInput = {}
        )
    }
}
