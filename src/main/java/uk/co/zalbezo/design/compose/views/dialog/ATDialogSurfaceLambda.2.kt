package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

/**
 * Shows the data-driven review content on a Surface.
 */
@Composable
private fun ATDialogSurfaceLambda() {
    Surface {
        ATReviewDataContent()
    }
}
