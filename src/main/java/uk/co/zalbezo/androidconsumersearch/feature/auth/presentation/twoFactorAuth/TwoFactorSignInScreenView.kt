/*
 * A Compose screen for entering a two-factor code, driven by TwoFactorSignInViewModel. State flows
 * down from the view model's state flow into TwoFactorSignInScreenContent, and every user action
 * flows back up as a view model method reference. One-shot navigation events in the state are
 * handled first and then acknowledged through onNavigationConsumed. The private helpers
 * showNewCodeBanner and renderInputField draw the "new code sent" banner and the code field with
 * SMS-code autofill.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.core.FloatTweenSpec
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.draw.scale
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.TwoFactorSetUpResult
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.TwoFactorSignInResult
import uk.co.zalbezo.androidconsumersearch.ui.account.openEmailApp
import uk.co.zalbezo.design.compose.views.LoadingSpinner
import uk.co.zalbezo.design.compose.theme.prius
import uk.co.zalbezo.design.compose.theme.regularDiscovery
import uk.co.zalbezo.design.compose.theme.toledoMedium
import uk.co.zalbezo.design.compose.theme.uiPlaceholder
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.views.banner.ATBanner
import uk.co.zalbezo.design.compose.views.button.ATButton
import uk.co.zalbezo.design.compose.views.button.ATSecondaryButton
import uk.co.zalbezo.design.compose.views.button.ButtonType
import uk.co.zalbezo.design.compose.views.dialog.ATPromptDialog
import uk.co.zalbezo.design.compose.views.link.LinkView
import uk.co.zalbezo.design.compose.views.textField.CustomOutlinedTextField
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point that connects the view model to the UI. The set-up callbacks are optional, so
 * sign-in-only callers can leave them out.
 */
@Composable
fun TwoFactorSignInScreen(
    viewModel: TwoFactorSignInViewModel = koinViewModel(),
    onSignInComplete: (result: TwoFactorSignInResult) -> Unit,
    onTwoFactorSetUpComplete: ((result: TwoFactorSetUpResult) -> Unit)? = null,
    onTwoFactorSetUpError: ((errorPageTitle: String, errorBannerText: String) -> Unit)? = null
) {
    // collectAsState recomposes this function each time the state flow emits, and that re-runs the
    // navigation check below.
    val state by viewModel.state.collectAsState()

    // Navigation side effects run directly in the composition body, not in an effect. Each branch
    // other than None acts and then calls onNavigationConsumed, so the view model can clear the
    // event before the next composition.
    when (val navigation = state.navigation) {
        is TwoFactorSignInViewModel.Navigation.Completed -> {
            onSignInComplete(navigation.result)
            viewModel.onNavigationConsumed()
        }

        is TwoFactorSignInViewModel.Navigation.TwoFactorSetUpComplete -> {
            // When the caller passed no callback, the event is still consumed and simply dropped.
            onTwoFactorSetUpComplete?.invoke(navigation.result)
            viewModel.onNavigationConsumed()
        }

        is TwoFactorSignInViewModel.Navigation.TwoFactorSetUpError -> {
            // The error texts come from the state fields, not from the navigation object.
            onTwoFactorSetUpError?.invoke(
                state.errorPageTitle,
                state.errorBannerText
            )
            viewModel.onNavigationConsumed()
        }

        is TwoFactorSignInViewModel.Navigation.OpenEmailApp -> {
            // LocalContext can be read here because the when block is itself composable code.
            openEmailApp(LocalContext.current)
            viewModel.onNavigationConsumed()
        }

        is TwoFactorSignInViewModel.Navigation.None -> { /* no-op */
        }
    }

    // This runs on every recomposition, not once per screen, so whatever it does is repeated each
    // time state changes.
    viewModel.onScreenShown()
    TwoFactorSignInScreenContent(
        state = state,
        modifier = Modifier,
        onContinueClick = viewModel::onContinueButtonClicked,
        onResendCodeClick = viewModel::onResendCode,
        onCodeChange = viewModel::onCodeChange,
        onAutoFillInput = viewModel::onAutoFillInput,
        onNewCodeBannerAnimated = viewModel::onNewCodeSentToBannerAnimated
    )
}

/**
 * Stateless layout: it only reads the state it is given and reports events through the lambdas.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TwoFactorSignInScreenContent(
    state: TwoFactorSignInViewModel.TwoFactorSignInState,
    modifier: Modifier = Modifier,
    onContinueClick: (String) -> Unit,
    onResendCodeClick: () -> Unit,
    onCodeChange: (String) -> Unit,
    onAutoFillInput: (String) -> Unit,
    onNewCodeBannerAnimated: () -> Unit
) {
    // The controller can be null when no software keyboard is available, hence the safe call in
    // the click action.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
            .verticalScroll(rememberScrollState())
            .padding(dimensionResource(id = R.dimen.large_margin))
    ) {
        // The title row is left out entirely when pageTitle is null.
        state.pageTitle?.let {
            Text(
                modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.standard_margin)),
                text = it,
                style = TextStyle(
                    color = MaterialTheme.colors.uiTitle,
                    fontSize = MaterialTheme.typography.regularDiscovery.fontSize
                )
            )
        }
        // The banner composes only while bannerData is set. Its animation bookkeeping lives inside
        // showNewCodeBanner.
        state.bannerData?.let {
            showNewCodeBanner(
                data = it,
                onNewCodeBannerAnimated = onNewCodeBannerAnimated
            )
        }
        renderInputField(
            state = state,
            onCodeChange = onCodeChange,
            onAutoFillInput = onAutoFillInput,
            onContinueClick = onContinueClick
        )
        LinkView(
            modifier = Modifier
                .padding(vertical = dimensionResource(id = R.dimen.standard_margin))
                .testTag("privacy-notice-text"),
            item = state.privacyPolicy
        )
        // 0.dp and ButtonType.Primary are passed by position after named arguments. Kotlin allows
        // this only while they sit in their declared parameter slots. The click hides the keyboard
        // before submitting the current input.
        ATButton(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("continue-button"),
            title = state.buttonTitle,
            enabled = state.isContinueButtonEnabled,
            0.dp,
            ButtonType.Primary,
            clickAction = {
                keyboardController?.hide()
                onContinueClick(state.input)
            }
        )
        ATSecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(id = R.dimen.standard_margin))
                .testTag("resend-button"),
            title = stringResource(id = R.string.two_factor_resend),
            enabled = state.isResendButtonEnabled,
            onClick = { onResendCodeClick() }
        )
        // The spinner fades in and out below the buttons while isLoading is true.
        AnimatedVisibility(
            visible = state.isLoading,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            LoadingSpinner()
        }
    }

    // The dialog is composed outside the Column, so it is not part of the scrolling content.
    state.errorDialogData?.let {
        ATPromptDialog(data = it)
    }
}

/**
 * Shows the banner and picks its animation. The saveable popupDelegate starts true and marks that
 * no animated show has happened yet. For example, the first banner with animate=true starts hidden
 * and slides down from above over 500 ms. A later banner with animate=true is already visible, and
 * it scales from 1 to 1.05 and back over two 500 ms legs. When animate is false, the banner
 * appears with no animation.
 */
@Composable
private fun showNewCodeBanner(
    data: TwoFactorSignInViewModel.ATBannerData,
    onNewCodeBannerAnimated: () -> Unit
) {
    val popupDelegate: MutableState<Boolean> =
        rememberSaveable() { mutableStateOf(true) }

    val visibleState = remember {
        // The starting visibility is false only for the first animated show. Setting targetState
        // to true then makes AnimatedVisibility play the enter transition. Because remember has no
        // key, this is fixed the first time this call site composes.
        MutableTransitionState(!data.animate || !popupDelegate.value).apply {
            targetState = true
        }
    }

    // The offset of -fullHeight starts the banner one full height above its final place.
    val transition = if (data.animate && popupDelegate.value)
        remember { slideInVertically(tween(500)) { fullHeight -> -fullHeight } }
    else remember { EnterTransition.None }

    // popup is the pulse trigger. The finishedListener sets it back to false, so the scale returns
    // to 1 after reaching 1.05. The listener fires again at 1, and setting false a second time
    // changes nothing.
    val popup: MutableState<Boolean> = rememberSaveable() { mutableStateOf(false) }
    val popScale = animateFloatAsState(
        targetValue = if (popup.value) 1.05f else 1f,
        label = "newCodeBannerScale",
        animationSpec = FloatTweenSpec(500),
        finishedListener = { popup.value = false },
    )

    AnimatedVisibility(
        visibleState = visibleState,
        modifier = Modifier.scale(popScale.value),
        enter = transition,
        content = {
            ATBanner(
                modifier = Modifier.semantics { testTag = "banner" },
                title = data.title,
                subtitle = data.content,
                style = data.style,
                kind = data.kind,
                item = data.linkItem
            )
        }
    )

    // The first animated show slides the banner in; later ones briefly enlarge it.
    if (data.animate) {
        // These writes happen during composition. Clearing popupDelegate makes every later
        // animated show take the pulse path. Both paths report through onNewCodeBannerAnimated,
        // and this block runs again on each recomposition while data.animate stays true.
        if (popupDelegate.value) {
            popupDelegate.value = false
            onNewCodeBannerAnimated()
        } else {
            popup.value = true
            onNewCodeBannerAnimated()
        }
    }
}

/**
 * Draws the code field's label, the field itself with SMS one-time-code autofill, and the error
 * text under it.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun renderInputField(
    state: TwoFactorSignInViewModel.TwoFactorSignInState,
    onCodeChange: (String) -> Unit,
    onAutoFillInput: (String) -> Unit,
    onContinueClick: (String) -> Unit,
) {
    Text(
        modifier = Modifier
            .padding(
                top = dimensionResource(id = R.dimen.standard_margin),
                bottom = dimensionResource(id = R.dimen.x_small_margin)
            )
            .testTag("input-field-title"),
        text = stringResource(id = R.string.two_factor_enter_code),
        color = MaterialTheme.colors.uiTitle,
        style = MaterialTheme.typography.toledoMedium
    )
    // The node forwards an autofilled SMS code through onAutoFillInput, kept separate from typed
    // input in onCodeChange. A new node is built on each composition.
    val smsCodeAutofill = AutofillNode(
        autofillTypes = listOf(AutofillType.SmsOtpCode),
        onFill = { onAutoFillInput(it) }
    )
    // LocalAutofill can be null, and then the focus handler below does nothing.
    val autofill = LocalAutofill.current
    // The node has to be in the autofill tree for the autofill service to find it by id.
    LocalAutofillTree.current += smsCodeAutofill
    CustomOutlinedTextField(
        value = state.input,
        onValueChange = { onCodeChange(it) },
        modifier = Modifier
            .fillMaxWidth()
            .onKeyEvent { event ->
                if (event.key == Key.Enter) {
                    // Enter is consumed on both key down and key up, but only key up submits, so
                    // one press sends the code once.
                    if (event.type == KeyEventType.KeyUp) onContinueClick(state.input)
                    true
                } else {
                    // Returning false lets every other key reach the text field normally.
                    false
                }
            }
            .padding(top = dimensionResource(id = R.dimen.medium))
            .testTag("input-field")
            .onGloballyPositioned {
                // The bounding box is refreshed on each layout pass, telling the autofill service
                // where to anchor its suggestion.
                smsCodeAutofill.boundingBox = it.boundsInWindow()
            }
            .onFocusChanged { focusState ->
                autofill?.run {
                    if (focusState.isFocused) {
                        // Autofill is requested only while the field has focus and is cancelled
                        // when focus leaves.
                        requestAutofillForNode(smsCodeAutofill)
                    } else {
                        cancelAutofillForNode(smsCodeAutofill)
                    }
                }
            },
        enabled = state.isTextTextFieldEnabled,
        placeholder = {
            Text(
                modifier = Modifier.semantics {
                    // Screen readers hear the typed code, or "Empty input" when nothing has been
                    // entered.
                    contentDescription =
                        if (state.input.isEmpty()) "Empty input" else state.input
                },
                text = stringResource(id = R.string.two_factor_input_field_placeholder),
                color = MaterialTheme.colors.uiPlaceholder
            )
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onAny = {
                onContinueClick(state.input)
            }
        ),
        maxLines = 1,
        singleLine = true,
        isError = state.isInputError,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = MaterialTheme.colors.uiTitle,
            backgroundColor = MaterialTheme.colors.background,
            unfocusedBorderColor = MaterialTheme.colors.onSurface,
            errorBorderColor = MaterialTheme.colors.error,
        ),
    )
    // The message fades in when errorMessage becomes non-null and uses the default exit when it is
    // cleared.
    AnimatedVisibility(
        visible = state.errorMessage != null,
        enter = fadeIn()
    ) {
        // The null check is still needed inside the block. During the exit animation errorMessage
        // is already null, so the content is empty.
        state.errorMessage?.let {
            Text(
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.x_small)),
                text = it,
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.prius
            )
        }
    }
}
