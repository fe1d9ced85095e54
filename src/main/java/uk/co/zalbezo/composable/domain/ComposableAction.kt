/*
 * Base class for actions run through execute(); subclasses report failures through errorLogger,
 * which defaults to a CrashlyticsWrapper and can be replaced in tests.
 */
package uk.co.zalbezo.composable.domain

import androidx.annotation.VisibleForTesting
import uk.co.zalbezo.androidconsumersearch.logging.CrashlyticsWrapper
import uk.co.zalbezo.androidconsumersearch.logging.ErrorLogger

abstract class ComposableAction {
    abstract fun execute()

    // We make this var instead of val to assist unit testing
    @VisibleForTesting
    var errorLogger: ErrorLogger = CrashlyticsWrapper()

    val userErrorMessage = "We were unable to perform this action, please try again later"

    /**
     * Tags the log entry with the concrete subclass's simple name, so the log shows which action
     * failed.
     */
    fun logError(message: String) {
        errorLogger.crashlyticsLog(this::class.java.simpleName, message)
    }

    /**
     * Appends the uri to the message: for example, "bad json" and "a/b" give "bad json uri:a/b".
     */
    fun logParseError(message: String, uri: String) {
        errorLogger.crashlyticsLog(this::class.java.simpleName, "$message uri:$uri")
    }
}
