/*
 * Contract for reporting non-fatal exceptions and tagged log messages to Crashlytics.
 */
package uk.co.zalbezo.androidconsumersearch.logging

interface ErrorLogger {
    fun crashlyticsNonFatal(e: Exception)
    fun crashlyticsLog(tag: String, message: String)

}
