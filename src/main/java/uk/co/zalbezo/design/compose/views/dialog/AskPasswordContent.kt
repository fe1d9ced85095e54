/*
 * Holds a Password in remembered state and hands it, along with four handlers, to
 * AskPasswordDialogContent.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
internal fun AskPasswordContent() {
    // remember keeps the same MutableState across recompositions, but not across configuration
    // changes or after leaving composition.
    val password = remember {
        mutableStateOf(Password("", null))
    }

    // The whole MutableState is passed, so a write through it recomposes whatever reads it in this
    // tree.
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
