/*
 * Forwards ErrorLogger calls to LogFactory, so they are dropped until LogFactory.init has run.
 */
package uk.co.zalbezo.androidconsumersearch.logging

/**
 * [ErrorLogger] backed by [LogFactory].
 */
class CrashlyticsWrapper : ErrorLogger {
    override fun crashlyticsNonFatal(e: Exception) {
        LogFactory.crashlyticsNonFatal(e)
    }

    override fun crashlyticsLog(tag: String, message: String) {
        LogFactory.crashlyticsLog(tag, message)
    }
}
