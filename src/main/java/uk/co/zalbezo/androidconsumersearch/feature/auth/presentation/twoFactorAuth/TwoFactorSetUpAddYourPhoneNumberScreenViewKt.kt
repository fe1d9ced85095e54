/*
 * Shows the phone-number step of two-factor setup and connects it to a view model that Koin
 * supplies by default. AddYourPhoneNumberScreenView collects the model's state. When that state
 * asks for navigation, it runs onSendCodeAction and then tells the model the request was consumed.
 * It then passes the state and the model's methods down to AddYourPhoneNumberScreenContent. The
 * content composable holds no state of its own: it draws the title, text field, error text,
 * privacy link, send button and optional dialog from the state it is given, and sends typing,
 * autofill, Enter presses, keyboard actions and button clicks back through its callbacks. Two
 * previews draw the content in light and dark modes.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import uk.co.zalbezo.design.compose.views.link.LinkItem
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.fiesta
import uk.co.zalbezo.design.compose.theme.mediumPrius
import uk.co.zalbezo.design.compose.theme.prius
import uk.co.zalbezo.design.compose.theme.regularDiscovery
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.views.button.ATButton
import uk.co.zalbezo.design.compose.views.button.ButtonType
import uk.co.zalbezo.design.compose.views.dialog.ATPromptDialog
import uk.co.zalbezo.design.compose.views.link.LinkView
import uk.co.zalbezo.design.compose.views.textField.CustomOutlinedTextField

@Composable
fun AddYourPhoneNumberScreenView(
    model: TwoFactorSetUpAddYourPhoneNumberViewModel = koinViewModel(),
    onSendCodeAction: () -> Unit
) {
    val state = model.state.collectAsState()
    // This check runs on every composition. Calling onNavigateToNextScreenConsumed straight after
    // the callback is what lets the model clear the request. While navigateToNextScreen stays
    // SignInScreen, each recomposition would call onSendCodeAction again.
    when (state.value.navigateToNextScreen) {
        is TwoFactorSetUpAddYourPhoneNumberViewModel.OnNavigateToNextScreen.SignInScreen -> {
            onSendCodeAction()
            model.onNavigateToNextScreenConsumed()
        }
        is TwoFactorSetUpAddYourPhoneNumberViewModel.OnNavigateToNextScreen.None -> Unit
    }
    // The content gets only plain values and lambdas, so the previews below can draw it without
    // any view model.
    AddYourPhoneNumberScreenContent(
        state = state.value,
        onScreenViewed = { model.onScreenViewed() },
        onValueChange = model::onValueChange,
        onSendCode = { model.onSendCode(it) },
        onAutoFillInput = model::onAutoFillInput
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AddYourPhoneNumberScreenContent(
    state: TwoFactorSetUpAddYourPhoneNumberViewModel.AddYourPhoneNumberViewState,
    onScreenViewed: () -> Unit,
    onValueChange: (String) -> Unit,
    onSendCode: (String) -> Unit,
    onAutoFillInput: (String) -> Unit
) {
    // The Unit key makes this run once each time the content enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) { onScreenViewed() }
    val keyboard = LocalSoftwareKeyboardController.current
    // The node asks the platform for the device phone number, and whatever text is filled in goes
    // straight to onAutoFillInput. Its boundingBox is set later from the text field's layout, and
    // focus changes request or cancel autofill for it.
    val autofillNode = AutofillNode(
        autofillTypes = listOf(AutofillType.PhoneNumberDevice),
        onFill = { onAutoFillInput(it) }
    )
    val autofill = LocalAutofill.current
    // The node is added to the autofill tree so the framework can match a fill response back to
    // this node's onFill.
    LocalAutofillTree.current += autofillNode

    Column (
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
            .padding(dimensionResource(id = R.dimen.standard_margin)),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.two_factor_add_your_phone_number_title),
            style = MaterialTheme.typography.regularDiscovery,
            modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.standard_margin)),
            color = MaterialTheme.colors.uiTitle,
        )

        Text(
            text = stringResource(R.string.two_factor_add_your_phone_number_text),
            style = MaterialTheme.typography.fiesta,
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.small_margin), bottom = dimensionResource(id = R.dimen.standard_margin)),
            color = MaterialTheme.colors.uiTitle,
        )

        Text(
            text = stringResource(R.string.phone_number),
            style = MaterialTheme.typography.mediumPrius,
            modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.x_small_margin)),
            color = MaterialTheme.colors.uiTitle,
        )

        // The field always shows state.input, so a keystroke appears only after onValueChange has
        // led the model to update the input. Any keyboard action, here Done, sends the current
        // input.
        CustomOutlinedTextField(
            value = state.input,
            onValueChange = { onValueChange(it) },
            modifier = Modifier
            .fillMaxWidth()
            .onKeyEvent {
                // Enter is consumed on both key down and key up so the field never handles it
                // itself, but the send happens only on key up, so one press sends once. Every
                // other key returns false and falls through to normal text editing.
                if (it.key == Key.Enter) {
                    if (it.type == KeyEventType.KeyUp) onSendCode(state.input)
                    true
                } else {
                    false
                }
            }
            .testTag("phone-number-textField")
            .onGloballyPositioned { coordinates ->
                autofillNode.boundingBox = coordinates.boundsInWindow()
            }
            .onFocusChanged { focusState ->
                autofill?.run {
                    // Gaining focus asks for autofill of the phone number and losing it cancels
                    // the request. If no autofill service is available, autofill is null and focus
                    // changes do nothing here.
                    if (focusState.isFocused) {
                        requestAutofillForNode(autofillNode)
                    } else {
                        cancelAutofillForNode(autofillNode)
                    }
                }
            },
            placeholder = {
                Text(text = stringResource(id = R.string.phone_number))
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onAny = {
                    onSendCode(state.input)
                }
            ),
            isError = state.isInputError,
            singleLine = true,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = MaterialTheme.colors.uiTitle,
                backgroundColor = MaterialTheme.colors.background,
                unfocusedBorderColor = MaterialTheme.colors.onSurface,
                errorBorderColor = MaterialTheme.colors.error
            )
        )

        // The message fades in whenever errorMessage becomes non-null. No exit is given, so
        // AnimatedVisibility's default exit is used.
        AnimatedVisibility(
            visible = state.errorMessage != null,
            enter = fadeIn()
        ) {
            // The let is needed to get a non-null String. Once errorMessage turns null, this body
            // draws nothing while the exit animation runs, so the text vanishes rather than fading
            // out.
            state.errorMessage?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.prius,
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.x_small)),
                    color = MaterialTheme.colors.error
                )
            }
        }


        // The link text, target and click handler all come from state.privacyPolicy, so the model
        // decides what opens.
        LinkView(
            modifier = Modifier
                .padding(vertical = dimensionResource(id = R.dimen.large_margin))
                .testTag("privacy-notice-text"),
            item = state.privacyPolicy
        )

        // Clicking hides the soft keyboard first, then sends whatever state.input holds at that
        // moment. The button's enabled flag comes entirely from state.isSendCodeButtonEnabled.
        ATButton(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("send-code"),
            title = stringResource(id = R.string.two_factor_add_your_phone_number_send_code),
            clickAction = {
                keyboard?.hide()
                onSendCode(state.input)
            },
            enabled = state.isSendCodeButtonEnabled,
            horizontalPadding = 0.dp,
            type = ButtonType.Primary
        )

        // Error dialog
        state.errorDialogData?.let { errorDialogData ->
            ATPromptDialog(
                data = errorDialogData
            )
        }
    }
}

/**
 * Only privacyPolicy and navigateToNextScreen are set, so every other state field takes its
 * constructor default. With navigation set to None, no callback fires, and all the callbacks do
 * nothing.
 */
@Preview
@Composable
fun AddYourPhoneNumberScreenViewPreview() {
    ATAppTheme {
        AddYourPhoneNumberScreenContent(
            state = TwoFactorSetUpAddYourPhoneNumberViewModel.AddYourPhoneNumberViewState(
                privacyPolicy = LinkItem(link = "", linkText = "", onLinkClicked = {}),
                navigateToNextScreen = TwoFactorSetUpAddYourPhoneNumberViewModel.OnNavigateToNextScreen.None
            ),
            onScreenViewed = {},
            onValueChange = {},
            onSendCode = {},
            onAutoFillInput = {}
        )
    }
}

/**
 * This is the same state as the light preview, drawn in night mode with a background so the dark
 * theme colours can be checked.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun AddYourPhoneNumberScreenViewDarkModePreview() {
    ATAppTheme {
        AddYourPhoneNumberScreenContent(
            state = TwoFactorSetUpAddYourPhoneNumberViewModel.AddYourPhoneNumberViewState(
                privacyPolicy = LinkItem(link = "", linkText = "", onLinkClicked = {}),
                navigateToNextScreen = TwoFactorSetUpAddYourPhoneNumberViewModel.OnNavigateToNextScreen.None
            ),
            onScreenViewed = {},
            onValueChange = {},
            onSendCode = {},
            onAutoFillInput = {}
        )
    }
}
