/*
 * Declares a callback-based bridge to JavaScript. Callers register handlers for changed values,
 * saves and URIs, post messages, evaluate scripts and set an error logger.
 */
package uk.co.zalbezo.composable.store

import uk.co.zalbezo.composable.store.error.ErrorLevel

interface JsBridge {
    fun onValuesChanged(function: (String) -> Unit)
    fun postChanges(message: String)
    fun onSaveValues(function: (String, String) -> Unit)
    fun onExecuteUri(function: (String) -> Unit)
    fun evaluateJavascript(javascriptSource: String, result: ((String) -> Unit)? = null)
    fun setLogger(errorCallback: (String?, ErrorLevel) -> Unit)
}
