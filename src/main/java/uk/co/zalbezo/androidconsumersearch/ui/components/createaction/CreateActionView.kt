/*
 * Callbacks the presenter uses to close the screen or show a message.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.createaction

interface CreateActionView {
    fun dismissScreen()
    fun showError(message: String)
}
