package uk.co.zalbezo.androidconsumersearch.validation

/**
 * FormField class holds the value and error message of a form field.
 */
data class FormField(var value: String = "", var errorMessage: String = "")
