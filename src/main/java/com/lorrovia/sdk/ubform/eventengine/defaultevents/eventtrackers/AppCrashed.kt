/*
 * Installs a process-wide default uncaught-exception handler on construction. On a crash it
 * reports an app-crash event to the registered listener, waits briefly, then hands the exception
 * to the default handler that was in place before. The listener can be set after construction; if
 * none is set, a crash only causes the wait and the hand-off.
 */
package com.lorrovia.sdk.ubform.eventengine.defaultevents.eventtrackers

import com.lorrovia.sdk.ubform.Logger
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.SystemEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

/**
 * Triggers when the app crashes.
 */
internal class AppCrashed {

    private var onAppCrashListener: ((SystemEventData) -> Unit)? = null

    private val previousExceptionHandler: Thread.UncaughtExceptionHandler?
    private val crashExceptionHandler: Thread.UncaughtExceptionHandler

    init {
        // Saved before being replaced so the crash can be passed on; when it is null, the
        // exception goes no further.
        previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        crashExceptionHandler = Thread.UncaughtExceptionHandler { thread, ex -> handleUncaughtException(thread, ex) }
        try {
            Thread.setDefaultUncaughtExceptionHandler(crashExceptionHandler)
        } catch (e: SecurityException) {
            Logger.logError("Exception handler failed to start.")
        }
    }

    /**
     * Handle an uncaught exception.
     */
    private fun handleUncaughtException(thread: Thread, e: Throwable) {

        // Wait synchronously before passing the exception on.
        runBlocking {
            onAppCrashListener?.invoke(SystemEventData().apply { add("systemEvent", SystemEvent.APP_CRASH) })
            delay(500)
        }

        // Defer back to the previous error handler we overwrote
        previousExceptionHandler?.uncaughtException(thread, e)
    }

    fun setOnAppCrashListener(block: (SystemEventData) -> Unit) {
        onAppCrashListener = block
    }
}
