/*
 * Renders a single-line, masked password input built on the design system's outlined text field.
 * Each edit is kept in local saveable state and also passed to onUpdatePassword, so the caller
 * sees every change. A hardware Enter key press calls onEnterClicked, while the soft keyboard's
 * IME action runs keyboardAction. A trailing icon button switches between masked and plain text,
 * and that choice is also held in saveable state.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.views.textField.CustomOutlinedTextField

@Composable
fun PasswordTextField(
    password: String = "",
    imeAction: ImeAction = ImeAction.Done,
    isError: Boolean = false,
    onUpdatePassword: (String) -> Unit,
    identifier: String,
    onEnterClicked: () -> Unit,
    keyboardAction: KeyboardActionScope.() -> Unit = { }
) {
    // The password argument only seeds the state on first composition, so later changes to that
    // argument do not overwrite what the user has typed; the value is restored after recreation.
    var passwordState by rememberSaveable { mutableStateOf(password) }
    // The field starts masked each time it is created fresh, and the toggle survives recreation.
    var isPasswordVisible by rememberSaveable { mutableStateOf(false) }

    // onValueChange updates local state before notifying the caller; without the local write the
    // field would not show the typed characters.
    CustomOutlinedTextField(
        value = passwordState,
        onValueChange = {
            passwordState = it
            onUpdatePassword(it)
        },
        modifier = Modifier
            .fillMaxWidth()
            .testTag(identifier)
            .onKeyEvent { event ->
            if (event.key == Key.Enter) {
                // Both down and up events for Enter are consumed, but only KeyUp triggers the
                // callback, so one press calls onEnterClicked once. Other keys return false and
                // pass through to the field.
                if (event.type == KeyEventType.KeyUp) onEnterClicked()
                true
            } else false
        }
            .padding(top = dimensionResource(R.dimen.medium)),
        textStyle = TextStyle(color = MaterialTheme.colors.uiTitle),
        placeholder = {
            Text(text = stringResource(R.string.password))
        },
        isError = isError,
        visualTransformation = if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(
            imeAction = imeAction,
            keyboardType = KeyboardType.Password,
        ),
        keyboardActions = KeyboardActions(onAny = keyboardAction),
        singleLine = true,
        maxLines = 1,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            backgroundColor = MaterialTheme.colors.background,
            unfocusedBorderColor = MaterialTheme.colors.onSurface,
            errorBorderColor = MaterialTheme.colors.error
        ),
        trailingIcon = {
            IconButton(
                onClick = { isPasswordVisible = !isPasswordVisible }
            ) {
                // When the text is shown in plain form, the icon is ic_visible.
                if (isPasswordVisible) {
                    Icon(
                        painter = painterResource(R.drawable.ic_visible),
                        contentDescription = ""
                    )
                } else {
                    // When the text is masked, the icon is ic_visible_off.
                    Icon(
                        painter = painterResource(R.drawable.ic_visible_off),
                        contentDescription = ""
                    )
                }
            }
        },
    )
}
