package uk.co.zalbezo.androidconsumersearch.validation

/**
 * View contract that validators read text from and report errors back to.
 */
interface EntryFormEditText {

    fun getText(): String

    fun getLabel(): String?

    fun showError(errorText: String)

    fun clearError()
}
