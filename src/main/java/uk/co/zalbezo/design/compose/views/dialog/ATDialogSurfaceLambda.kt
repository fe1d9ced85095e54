package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

// Default-styled surface wrapping the dialog's content
internal val ATDialogSurfaceLambda: @Composable () -> Unit = {
    Surface(content = dialogSurfaceContent)
}

// The content the surface wraps: the data-driven review sample
private val dialogSurfaceContent: @Composable () -> Unit = {
    ATReviewDataContent()
}

/**
 * Shows the data-driven review content on a Surface.
 */
@Composable
private fun ATDialogSurfaceLambda() {
    Surface {
        ATReviewDataContent()
    }
}
