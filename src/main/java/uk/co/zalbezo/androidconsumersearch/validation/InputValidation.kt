package uk.co.zalbezo.androidconsumersearch.validation

/**
 * InputValidation interface defines the method required for any validation classes used for validating user input in views
 */
interface InputValidation {
    /**
     * Returns false on failure; implementations also show their own error on the field.
     */
    fun isValid(entryFormEditText: EntryFormEditText): Boolean
}
