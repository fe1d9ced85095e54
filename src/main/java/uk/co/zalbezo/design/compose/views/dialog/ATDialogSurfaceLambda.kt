package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

// Default-styled surface wrapping the dialog's content
internal val ATDialogSurfaceLambda: @Composable () -> Unit = {
    Surface(content = dialogSurfaceContent)
}
