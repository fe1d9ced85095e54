/*
 * Renders a single-line outlined email input whose text sits in saveable local state. That state
 * is seeded from the email argument only on first composition, so it survives recreation, but
 * later argument changes do not replace what is shown. Each edit is trimmed before it is stored
 * and sent to onEmailChanged, so typing a space after "a@b" leaves both the field and the callback
 * at "a@b". Keyboard actions go to the caller's handler when one is given, and otherwise move
 * focus onward; identifier becomes the test tag.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Email
import uk.co.zalbezo.design.compose.theme.phantom
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.views.textField.CustomOutlinedTextField

@Suppress("LongMethod")
@Composable
fun EmailTextField(
    onEmailChanged: (Email) -> Unit,
    email: Email = Email(""),
    imeAction: ImeAction = ImeAction.Next,
    isError: Boolean = false,
    enabled: Boolean = true,
    identifier: String,
    onKeyboardAction: (KeyboardActionScope.() -> Unit)? = null
) {
    // State
    val emailState = rememberSaveable { mutableStateOf(email.value) }
    // The focus manager is read here during composition, because composition locals cannot be read
    // from inside the non-composable keyboard callback that uses it below.
    val keyboardActionScope = LocalFocusManager.current
    // KeyboardActions below uses onAny, so whichever lambda is picked here runs for every IME
    // action, not just the one set by imeAction. With no handler, pressing Done on an
    // ImeAction.Done field still moves focus to the next focusable element.
    val onKeyboardActionScope: KeyboardActionScope.() -> Unit = onKeyboardAction ?: {
        keyboardActionScope.moveFocus(FocusDirection.Next)
    }

    // View
    CustomOutlinedTextField(
        value = emailState.value,
        modifier = Modifier
            .fillMaxWidth()
            .testTag(identifier)
            .padding(
                top = dimensionResource(id = R.dimen.medium)
            ),
        enabled = enabled,
        placeholder = {
            Text(text = "Email")
        },
        textStyle = TextStyle(
            color = MaterialTheme.colors.uiTitle,
            fontFamily = MaterialTheme.typography.phantom.fontFamily
        ),
        onValueChange = { input ->
            Email(input.trim()).also { emailAddress ->
                // Update state
                emailState.value = emailAddress.value

                // Return value
                onEmailChanged(emailAddress)
            }
        },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            keyboardType = KeyboardType.Email,
            imeAction = imeAction
        ),
        keyboardActions = KeyboardActions(onAny = onKeyboardActionScope),
        singleLine = true,
        maxLines = 1,
        isError = isError,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            backgroundColor = MaterialTheme.colors.background,
            unfocusedBorderColor = MaterialTheme.colors.onSurface,
            errorBorderColor = MaterialTheme.colors.error
        )
    )
}
