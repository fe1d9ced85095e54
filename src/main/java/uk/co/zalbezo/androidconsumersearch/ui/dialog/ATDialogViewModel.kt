/*
 * Keeps the prompt dialog data in a view model, so it outlives fragment recreation.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog

import androidx.lifecycle.ViewModel
import uk.co.zalbezo.design.compose.views.dialog.ATPromptDialogData

internal class ATDialogViewModel(
    val state: ATPromptDialogData
) : ViewModel()
