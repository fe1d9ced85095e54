/*
 * Shows AskPasswordContent in a Compose Dialog that asks to be dismissed on a back press or a tap
 * outside.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
internal fun AskPasswordDialog() {
    // Dialog only signals through onDismissRequest and stays shown until it is removed from
    // composition.
    Dialog(
        onDismissRequest = ::onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
    ) {
        AskPasswordContent()
    }
}

private fun onDismissRequest() {
}
