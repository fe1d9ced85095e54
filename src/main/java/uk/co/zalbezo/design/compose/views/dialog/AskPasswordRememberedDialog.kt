/*
 * Shows AskPasswordRememberedContent inside a Compose Dialog that can be dismissed by a back press
 * or a tap outside.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
internal fun AskPasswordRememberedDialog() {
    // Both properties route to onDismissRequest, and the dialog only closes once it is removed
    // from composition.
    Dialog(
        onDismissRequest = ::onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
    ) {
        AskPasswordRememberedContent()
    }
}

private fun onDismissRequest() {
}
