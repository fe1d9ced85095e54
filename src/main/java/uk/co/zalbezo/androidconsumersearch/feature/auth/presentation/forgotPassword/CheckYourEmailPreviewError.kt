/*
 * Renders CheckYourEmailFragmentScreen the same way as CheckYourEmailPreviewDefault, except that
 * the fifth State argument is true and the dialog state is Error instead of None. The Error
 * carries two UICopy.CopyString texts.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf

import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Email
import uk.co.zalbezo.design.UICopy

@Composable
private fun CheckYourEmailPreviewError() {
    val state = remember {
        mutableStateOf(
            ForgotPasswordViewModel.State(
                false,
                Email("test@test.com"),
                false,
                0,
                true,
                ForgotPasswordViewModel.DialogShowingState.Error(
                    UICopy.CopyString("test"),
                    UICopy.CopyString("Something went wrong here")
                )
            )
        )
    }

    // Every callback here does nothing, and getStringFromResources always returns "test", so any
    // string the screen looks up through it shows as "test".
    CheckYourEmailFragmentScreen(
        state = state,
        null,
        getStringFromResources = { "test" },
        isSoftSignIn = { false },
        onResendPassword = { },
        onUseDifferentEmail = { },
        onDialogIsShown = { })
}
