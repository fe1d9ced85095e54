/*
 * Declares the text field contract that areInputsValid reads, clears and marks with errors.
 */
package uk.co.zalbezo.androidconsumersearch.validation

interface EntryFormEditText {

    val text: String

    val label: String?

    fun showError(errorText: String)

    fun clearError()
}
