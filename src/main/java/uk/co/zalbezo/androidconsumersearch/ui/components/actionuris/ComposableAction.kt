/*
 * Base for actions run through execute(); subclasses share one user-facing error message and send
 * log lines to a replaceable errorLogger, tagged with the concrete subclass's simple name.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import androidx.annotation.VisibleForTesting
import uk.co.zalbezo.androidconsumersearch.logging.CrashlyticsWrapper
import uk.co.zalbezo.androidconsumersearch.logging.ErrorLogger

abstract class ComposableAction {

    @VisibleForTesting
    var errorLogger: ErrorLogger = CrashlyticsWrapper()

    val userErrorMessage = "We were unable to perform this action, please try again later"

    abstract fun execute()

    fun logError(message: String) {
       errorLogger.crashlyticsLog(javaClass.simpleName, message)
    }

    /**
     * Appends the uri after the message, e.g. "bad path uri:x".
     */
    fun logParseError(message: String, uri: String) {
        errorLogger.crashlyticsLog(javaClass.simpleName, "$message uri:$uri")
    }
}
