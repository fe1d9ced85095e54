/*
 * Renders CheckYourEmailFragmentScreen from a fixed ForgotPasswordViewModel.State made of constant
 * values, with stubbed callbacks, so the screen can be drawn without a view model, resources or
 * navigation.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf

import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Email

@Composable
private fun CheckYourEmailPreviewDefault() {
    // Remembering the MutableState keeps one state object across recompositions, and the screen
    // receives this holder rather than a plain State value.
    val state = remember {
        mutableStateOf(
            ForgotPasswordViewModel.State(
                false,
                Email("test@test.com"),
                false,
                0,
                false,
                ForgotPasswordViewModel.DialogShowingState.None
            )
        )
    }

    CheckYourEmailFragmentScreen(
        state = state,
        null,
        getStringFromResources = { "test" },
        isSoftSignIn = { false },
        onResendPassword = { },
        onUseDifferentEmail = { },
        onDialogIsShown = { })
}
