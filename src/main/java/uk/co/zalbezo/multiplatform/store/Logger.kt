/*
 * Gives default logging methods that route to Napier: plain strings always log as warnings, and
 * each JsLogItem logs its message at the Napier level matching its Debug, Info, Warn or Error
 * level.
 */
package uk.co.zalbezo.multiplatform.store

import io.github.aakira.napier.Napier
import uk.co.zalbezo.multiplatform.composable.schema.storeBridge.JsLogItem

interface Logger {
    /**
     * Logs a message as a warning.
     */
    fun log(content: String) {
        Napier.w { content }
    }

    fun log(logItem: JsLogItem) {
        when (logItem.level) {
            JsLogItem.Level.Debug -> Napier.d { logItem.message }
            JsLogItem.Level.Info -> Napier.i { logItem.message }
            JsLogItem.Level.Warn -> Napier.w { logItem.message }
            JsLogItem.Level.Error -> Napier.e { logItem.message }
        }
    }
}
