/*
 * Constant tag strings for the dialog's title, text and positive, negative and neutral buttons.
 */
package uk.co.zalbezo.design.compose.views.dialog

object ATDialogTestTags {
    const val Title = "dialog-title"
    const val Text = "dialog-text"
    const val PositiveButton = "dialog-positive-button"
    const val NegativeButton = "dialog-negative-button"
    const val NeutralButton = "dialog-neutral-button"
}
