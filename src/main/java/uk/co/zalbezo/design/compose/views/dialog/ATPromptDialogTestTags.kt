/*
 * ATPromptDialogTestTags defines constant test-tag strings for finding the prompt dialog's title,
 * body text and both buttons.
 */
package uk.co.zalbezo.design.compose.views.dialog

object ATPromptDialogTestTags {
    const val Title = "dialog-title"
    const val Text = "dialog-text"
    const val PositiveButton = "dialog-positive-button"
    const val NegativeButton = "dialog-negative-button"
}
