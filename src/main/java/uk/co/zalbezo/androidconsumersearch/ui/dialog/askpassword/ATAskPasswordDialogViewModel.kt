/*
 * Holds the typed password and its error, and maps dialog events onto the three callbacks. State
 * starts as an empty password with no error. It is replaced on each edit and read when the user
 * submits. Both cancel and the negative button call onNegativeAction.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog.askpassword

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.views.dialog.Password

class ATAskPasswordDialogViewModel(
    private val onPositiveAction: (password: String) -> Unit,
    private val onNegativeAction: () -> Unit,
    private val onForgotPasswordAction: () -> Unit,
) : ViewModel() {

    private val mutableState = MutableStateFlow(Password("", null))
    val state: StateFlow<Password> = mutableState

    fun onCancel() {
        onNegativeAction()
    }

    fun onForgotPasswordClicked() {
        onForgotPasswordAction()
    }

    fun onNegativeClicked() {
        onNegativeAction()
    }

    /**
     * Returns true only after passing a non-blank password on. For example, "   " is blank, so it
     * sets invalid_password, returns false and leaves the dialog open.
     */
    fun onPositiveClicked(): Boolean {
        val password = state.value

        return if (password.password.isNotBlank()) {
            onPositiveAction(password.password)
            true
        } else {
            mutableState.value = password.copy(passwordErrorStringId = R.string.invalid_password)
            false
        }
    }

    /**
     * The error is recomputed on every edit. Typing any non-blank text clears an error left by a
     * failed submit, and emptying the field shows it again.
     */
    fun onUpdatePassword(password: String) {
        mutableState.value = state.value.copy(
            password = password,
            passwordErrorStringId =
            if (password.isNotBlank()) null
            else R.string.invalid_password,
        )
    }
}
