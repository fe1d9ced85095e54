/*
 * Composes AskPasswordDialog under a Material Surface, while the dialog itself opens in its own
 * window.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

@Composable
private fun AskPasswordSurface() {
    Surface {
        AskPasswordDialog()
    }
}
