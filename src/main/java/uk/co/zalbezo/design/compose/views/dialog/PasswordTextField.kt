/*
 * Renders a single-line outlined password input that holds its own text and a show/hide flag,
 * reports each edit to the caller, and lets the user switch masking with a trailing icon button.
 * Typed text goes into local saveable state first and then to onUpdatePassword. The visibility
 * flag picks both the icon that is drawn and whether the text is masked.
 */
package uk.co.zalbezo.design.compose.views.dialog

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.views.textField.CustomOutlinedTextField

/**
 * identifier becomes the test tag. onKeyboardAction is passed as onAny, so it runs for whatever
 * IME action the keyboard sends, which is Done by default.
 */
@Composable
fun PasswordTextField(
    password: String = "",
    imeAction: ImeAction = ImeAction.Done,
    isError: Boolean = false,
    onUpdatePassword: (String) -> Unit,
    identifier: String,
    onKeyboardAction: KeyboardActionScope.() -> Unit = {}
) {
    // The password argument only seeds this state. rememberSaveable keeps the stored text across
    // recompositions and saved-state restoration, so a different password passed later does not
    // replace what is shown.
    val passwordState = rememberSaveable { mutableStateOf(password) }
    // Starts false, so the text is masked until the user taps the icon. The flag is also kept
    // across saved-state restoration.
    val passwordVisibleState = rememberSaveable { mutableStateOf(false) }

    // onValueChange writes the local state before calling onUpdatePassword, so the field shows
    // typed text even if the caller never passes it back.
    CustomOutlinedTextField(
        value = passwordState.value,
        onValueChange = {
            passwordState.value = it
            onUpdatePassword(it)
        },
        modifier = Modifier
            .fillMaxWidth()
            .testTag(identifier)
            .padding(top = dimensionResource(R.dimen.medium)),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            unfocusedBorderColor = MaterialTheme.colors.onSurface,
            errorBorderColor = MaterialTheme.colors.error,
            backgroundColor = MaterialTheme.colors.background
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = imeAction
        ),
        keyboardActions = KeyboardActions(
            onAny = onKeyboardAction
        ),
        textStyle = TextStyle(
            color = MaterialTheme.colors.uiTitle
        ),
        placeholder = {
            Text(text = stringResource(R.string.password))
        },
        trailingIcon = {
            IconButton(
                onClick = {
                    passwordVisibleState.value = !passwordVisibleState.value
                }
            ) {
                // The icon follows the current flag: ic_visible while text is shown,
                // ic_visible_off while it is masked. Both icons have an empty content description.
                when (passwordVisibleState.value) {
                    true -> Icon(
                        painter = painterResource(R.drawable.ic_visible),
                        contentDescription = ""
                    )
                    else -> Icon(
                        painter = painterResource(R.drawable.ic_visible_off),
                        contentDescription = ""
                    )
                }
            }
        },
        visualTransformation = when (passwordVisibleState.value) {
            // None shows the characters as typed. Otherwise PasswordVisualTransformation masks
            // every character on screen while the stored value stays unchanged.
            true -> VisualTransformation.None
            else -> PasswordVisualTransformation()
        },
        isError = isError,
        singleLine = true,
        maxLines = 1
    )
}
