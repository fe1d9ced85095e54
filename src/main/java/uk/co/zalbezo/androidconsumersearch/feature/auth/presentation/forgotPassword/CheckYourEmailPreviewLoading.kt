/*
 * Renders CheckYourEmailFragmentScreen with the first State argument set to true and no dialog.
 * That first argument is the only difference from CheckYourEmailPreviewDefault.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf

import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Email

@Composable
private fun CheckYourEmailPreviewLoading() {
    val state = remember {
        mutableStateOf(
            ForgotPasswordViewModel.State(
                true,
                Email("test@test.com"),
                false,
                0,
                false,
                ForgotPasswordViewModel.DialogShowingState.None
            )
        )
    }

    // The null second argument and the stubbed lambdas are the same as in the other two previews,
    // so only the state differs between them.
    CheckYourEmailFragmentScreen(
        state = state,
        null,
        getStringFromResources = { "test" },
        isSoftSignIn = { false },
        onResendPassword = { },
        onUseDifferentEmail = { },
        onDialogIsShown = { })
}
