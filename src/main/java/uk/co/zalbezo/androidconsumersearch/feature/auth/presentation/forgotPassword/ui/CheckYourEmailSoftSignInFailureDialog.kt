/*
 * Shows a modal dialog with a title, a rich-text description and a single OK button, and ties
 * closing it to the fragment back stack. Back presses and outside taps are turned off in
 * DialogProperties, so OK is the intended way out. Both the OK click and any dismiss request go
 * through popBackStackAndDismiss. That helper pops the given FragmentManager's back stack before
 * it calls onDismiss.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.FragmentManager
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.design.compose.views.dialog.ATDialogContent

@Composable
fun CheckYourEmailSoftSignInFailureDialog(
    title: String,
    description: AnnotatedString,
    manager: FragmentManager?,
    onDismiss: () -> Unit
) {
    Dialog(
        onDismissRequest = { popBackStackAndDismiss(manager, onDismiss) },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        )
    ) {
        ATDialogContent(
            title = title,
            text = description,
            positiveButtonText = "OK",
            onPositiveButtonClicked = { popBackStackAndDismiss(manager, onDismiss) }
        )
    }
}

@Composable
@Preview(showBackground = true)
fun CheckYourEmailSoftSignInFailureDialogPreview() {
    // The preview passes a null manager, which the nullable parameter allows, and an empty
    // trailing lambda as onDismiss.
    CheckYourEmailSoftSignInFailureDialog(
        title = "Title",
        description = AnnotatedString("Some description here to show"),
        manager = null
    ) { }
}

/**
 * Runs the pop first and the caller's callback second, so onDismiss runs after the back stack has
 * been changed.
 */
private fun popBackStackAndDismiss(fragmentManager: FragmentManager?, onDismiss: () -> Unit) {
    FragmentHelper.popBackStack(fragmentManager)
    onDismiss()
}
