/*
 * Builds the card content for a password prompt shown during social sign-in. It shows a title, a
 * message containing a tappable forgot password phrase, a password field with an optional error
 * line, and Cancel and Continue text buttons. The caller owns the Password state and passes it in
 * as a State, so each read of state.value here is recomposed when the caller replaces it. User
 * input leaves only through the callbacks: typed text goes to onUpdatePassword, and both the
 * Continue button and the keyboard action go to onPositiveClicked. Whether the field shows as an
 * error depends solely on whether the state carries an error string id.
 */
package uk.co.zalbezo.design.compose.views.dialog

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.beetle
import uk.co.zalbezo.design.compose.theme.blueLink
import uk.co.zalbezo.design.compose.theme.dialogCopy
import uk.co.zalbezo.design.compose.theme.phantom
import uk.co.zalbezo.design.compose.theme.prius
import uk.co.zalbezo.design.compose.theme.smart
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.theme.uiWhite

/**
 * Pop over dialog for social sign in
 *
 * @param state The state of [Password].
 * @param onUpdatePassword The callback used when the password state changes.
 * @param onPositiveClicked The callback used when the continue button is clicked.
 * @param onNegativeClicked The callback used when the cancel button is clicked.
 * @param onForgotPasswordClicked The callback used when the forgot password link is clicked.
 */
@Composable
fun AskPasswordDialogContent(
    state: State<Password>,
    onUpdatePassword: (String) -> Unit,
    onPositiveClicked: () -> Unit,
    onNegativeClicked: () -> Unit,
    onForgotPasswordClicked: () -> Unit,
) {
    // Dimensions and strings are resolved here and reused by several children below.
    val extraSmallMargin = dimensionResource(R.dimen.x_small)
    val standardMargin = dimensionResource(R.dimen.standard_margin)
    val alreadyRegistered = stringResource(R.string.already_registered)
    val socialSignInPasswordMessage = stringResource(R.string.social_sign_in_password_message)
    // The link is found by searching the localised message for a fixed phrase, so the underline
    // only lands on it when the string contains that exact text. For example, a phrase starting at
    // index 10 gives an end of 30, since the phrase is 20 characters long.
    val underlineStartIndex = socialSignInPasswordMessage.indexOf("forgot password link")
    val underlineEndIndex = underlineStartIndex + "forgot password link".length

    Card(
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.uiWhite
    ) {
        Column(
            modifier = Modifier.padding(standardMargin),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            Text(
                text = alreadyRegistered,
                color = MaterialTheme.colors.uiTitle,
                style = MaterialTheme.typography.beetle
            )
            Spacer(modifier = Modifier.size(standardMargin))

            // Only the phrase range gets the link colour, font and underline; the rest of the
            // message keeps the dialogCopy style passed to ClickableText.
            val annotatedString = AnnotatedString(
                text = socialSignInPasswordMessage,
                spanStyles = listOf(
                    AnnotatedString.Range(
                        SpanStyle(
                            color = MaterialTheme.colors.blueLink,
                            fontSize = MaterialTheme.typography.prius.fontSize,
                            fontFamily = MaterialTheme.typography.prius.fontFamily,
                            textDecoration = TextDecoration.Underline
                        ),
                        start = underlineStartIndex,
                        end = underlineEndIndex
                    )
                )
            )
            // The whole message is exposed as one content description. A tap anywhere on the text
            // arrives as a character offset, which is compared with the phrase range.
            ClickableText(
                text = annotatedString,
                modifier = Modifier
                    .semantics(mergeDescendants = false) { contentDescription = socialSignInPasswordMessage }
                    .testTag("sign_in.link_social.texts.forgot_password"),
                style = MaterialTheme.typography.dialogCopy,
                onClick = { offset ->
                    if (offset in underlineStartIndex..underlineEndIndex) {
                        // Taps outside the phrase are ignored, so the rest of the message does
                        // nothing when tapped.
                        onForgotPasswordClicked()
                    }
                }
            )

            Spacer(modifier = Modifier.size(extraSmallMargin))

            // A null error id means the password is treated as valid. Any non-null id both marks
            // the field as an error and drives the visibility of the message below.
            val isPasswordValid = state.value.passwordErrorStringId == null
            // The controller can be null, hence the safe call in the keyboard action. Hiding the
            // keyboard comes before the positive callback, so it is dismissed whatever that
            // callback does next.
            val keyboardController = LocalSoftwareKeyboardController.current
            PasswordTextField(
                password = state.value.password,
                isError = !isPasswordValid,
                onUpdatePassword = onUpdatePassword,
                identifier = "sign_in.link_social.text_fields.password",
                onKeyboardAction = {
                    keyboardController?.hide()
                    onPositiveClicked()
                }
            )

            // The error line fades in and out using the same condition as the field's error flag.
            AnimatedVisibility(visible = !isPasswordValid) {
                // The id is nullable, so it is unwrapped again here before its string resource
                // becomes the visible error text.
                state.value.passwordErrorStringId?.let {
                    Text(
                        modifier = Modifier
                            .padding(top = standardMargin)
                            .testTag("sign_in.link_social.passwordErrorText"),
                        text = stringResource(it),
                        color = MaterialTheme.colors.error,
                        style = MaterialTheme.typography.smart
                    )
                }
            }

            Spacer(modifier = Modifier.size(extraSmallMargin))

            // Buttons
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The Row right-aligns the buttons, and this margin is the padding applied around
                // each of them.
                val smallMargin = dimensionResource(R.dimen.small_margin)
                val cancel = stringResource(R.string.cancel)
                // Cancel ignores the tap offset and simply forwards to onNegativeClicked.
                ClickableText(
                    text = AnnotatedString(
                        text = cancel,
                        spanStyle = SpanStyle(color = MaterialTheme.colors.blueLink)
                    ),
                    modifier = Modifier.padding(smallMargin),
                    style = MaterialTheme.typography.phantom,
                    onClick = { onNegativeClicked() }
                )

                val continueText = stringResource(R.string.continueText)
                // Continue runs the same callback as the keyboard action on the password field, so
                // both paths submit in the same way.
                ClickableText(
                    text = AnnotatedString(
                        text = continueText,
                        spanStyle = SpanStyle(color = MaterialTheme.colors.blueLink)
                    ),
                    modifier = Modifier.padding(smallMargin),
                    style = MaterialTheme.typography.phantom,
                    onClick = { onPositiveClicked() }
                )
            }
        }
    }
}

/**
 * Preview entry rendered under the night UI mode inside ATAppTheme.
 */
@Composable
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
fun DialogPreviewWithNegativeDarkMode() {
    ATAppTheme {
    }
}

/**
 * Light-mode counterpart of the preview above, also wrapped in ATAppTheme.
 */
@Composable
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
fun DialogPreviewWithNegativeLightMode() {
    ATAppTheme {
    }
}
