/*
 * Holds the content and click callbacks for a dialog with a required positive button and optional
 * neutral and negative buttons.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.ui.text.AnnotatedString

/**
 * Unless set, the dialog is cancellable and dismissing it runs an empty callback.
 */
data class ATReviewDialogData(
    val title: String? = null,
    val text: AnnotatedString,
    val isCancellable: Boolean = true,
    val onDismissRequest: () -> Unit = {},
    val positiveButtonText: String,
    val onPositiveButtonClicked: () -> Unit,
    val neutralButtonText: String? = null,
    val onNeutralButtonClicked: (() -> Unit)? = null,
    val negativeButtonText: String? = null,
    val onNegativeButtonClicked: (() -> Unit)? = null,
)
