/*
 * Checks a form field against the shared e-mail pattern, showing a labelled error on the field
 * when it fails.
 */
package uk.co.zalbezo.androidconsumersearch.validation

/**
 * EmailValidation - checks that the field holds a valid e-mail address
 */
class EmailValidation : InputValidation {

    override fun isValid(entryFormEditText: EntryFormEditText): Boolean {
        // The whole text must match, because matches() rejects partial matches.
        return if (!InputValidator.emailPattern.matcher(entryFormEditText.text).matches()) {
            // The field's label is used in the message, so each field reports its own name.
            val msg = String.format("%s must be a valid e-mail address.", entryFormEditText.label)
            entryFormEditText.showError(msg)
            false
        } else {
            true
        }
    }
}
