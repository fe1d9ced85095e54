/*
 * Holds the text and click callbacks for a prompt dialog: the positive button's label and callback
 * must be given, while the negative button's are optional.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.ui.text.AnnotatedString

data class ATPromptDialogData(
    val title: String? = null,
    val text: AnnotatedString,
    val isCancellable: Boolean = true,
    val onDismissRequest: () -> Unit = {},
    val positiveButtonText: String,
    val onPositiveButtonClicked: () -> Unit,
    val negativeButtonText: String? = null,
    val onNegativeButtonClicked: (() -> Unit)? = null,
)
