package uk.co.zalbezo.androidconsumersearch.validation

/**
 * FormInput class pairs a form input with its optional validation
 */
class FormInput(val entryFormEditText: EntryFormEditText,
                val inputValidation: InputValidation? = null)
