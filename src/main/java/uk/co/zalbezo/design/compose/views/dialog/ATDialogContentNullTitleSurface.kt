/*
 * Places ATDialogContentNullTitle inside a Material Surface, which supplies the theme's background
 * and content color.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

@Composable
private fun ATDialogContentNullTitleSurface() {
    Surface {
        ATDialogContentNullTitle()
    }
}
