/*
 * Adapts logcat to LogFactory's calls: debug and info output is gated by a resource flag read once
 * at construction, while warnings, errors and crash messages are always written, the crash ones
 * under their own tag.
 */
package uk.co.zalbezo.androidconsumersearch.logging

import android.content.Context
import android.util.Log
import uk.co.zalbezo.androidconsumersearch.R

/**
 * Writes to logcat. Debug output follows R.bool.loggingEnabled; errors and crash reports are always
 * written. Installs itself in [LogFactory] when created.
 */
class AndroidLogger(context: Context) {
    /**
     * Read once, so a change to the resource takes effect only in a new instance.
     */
    private val debugEnabled = context.resources.getBoolean(R.bool.loggingEnabled)

    /**
     * Constructing another logger replaces the earlier one in LogFactory.
     */
    init {
        LogFactory.init(this)
    }

    fun d(message: String?) {
        // orEmpty turns a null message into an empty line.
        if (debugEnabled) Log.d(TAG, message.orEmpty())
    }

    fun i(message: String?) {
        if (debugEnabled) Log.i(TAG, message.orEmpty())
    }

    fun w(message: String?) {
        Log.w(TAG, message.orEmpty())
    }

    fun e(message: String?, throwable: Throwable?) {
        Log.e(TAG, message.orEmpty(), throwable)
    }

    fun crashlyticsLog(tag: String?, message: String?) {
        // e.g. tag "Net" and message "timeout" write "Net: timeout"; a null part becomes empty.
        Log.i(CRASH_TAG, "${tag.orEmpty()}: ${message.orEmpty()}")
    }

    fun crashlyticsNonFatal(throwable: Throwable?) {
        Log.w(CRASH_TAG, "Non-fatal", throwable)
    }

    private companion object {
        const val TAG = "ConsumerSearch"
        const val CRASH_TAG = "Crashlytics"
    }
}
