/*
 * Keeps a Password in remembered state and passes it and four handlers to
 * AskPasswordDialogContent, in the same way as AskPasswordContent.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
internal fun AskPasswordRememberedContent() {
    // It starts from an empty string and null, and remember reuses this state on recomposition but
    // loses it when it leaves composition.
    val password = remember {
        mutableStateOf(Password("", null))
    }

    AskPasswordDialogContent(
        state = password,
        onUpdatePassword = ::onPasswordChange,
        onPositiveClicked = ::onConfirmClick,
        onNegativeClicked = ::onDismissClick,
        onForgotPasswordClicked = ::onCancelClick
    )
}

private fun onPasswordChange(value: String) {
}

private fun onConfirmClick() {
}

private fun onDismissClick() {
}

private fun onCancelClick() {
}
