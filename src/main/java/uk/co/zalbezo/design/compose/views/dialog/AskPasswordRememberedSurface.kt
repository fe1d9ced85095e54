/*
 * Composes AskPasswordRememberedDialog under a Material Surface, whose composition locals reach
 * the separate dialog window.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

@Composable
private fun AskPasswordRememberedSurface() {
    Surface {
        AskPasswordRememberedDialog()
    }
}
