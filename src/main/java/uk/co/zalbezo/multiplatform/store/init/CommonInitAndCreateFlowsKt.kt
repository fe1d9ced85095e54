/*
 * Prepares a store bridge's JavaScript context and collects its flows. It loads the bridge
 * functions, then a script that sends console output and uncaught errors to the platform log
 * function, then a $$ object that forwards calls. Finally it requires flows entries for Log,
 * PostChanges, SetState and ExecuteUri.
 */
package uk.co.zalbezo.multiplatform.store.init

import kotlinx.coroutines.coroutineScope
import uk.co.zalbezo.multiplatform.store.BridgeFunction
import uk.co.zalbezo.multiplatform.store.StoreBridgeImpl
import uk.co.zalbezo.multiplatform.store.models.RawStoreFlows

/**
 * The log script calls this name directly, so it must keep the same platform_ prefix as the $$
 * forwarders.
 */
internal val JS_LOG_FUNCTION_NAME: String = "platform_" + BridgeFunction.Log.methodName

internal suspend fun StoreBridgeImpl.commonInitAndCreateFlows(): RawStoreFlows = coroutineScope {
    loadJavascript(jsBridgeFunctions)
    loadJavascript(logInitScript)
    // Each entry reads like name: (param) => { platform_name(param) }, joined with commas inside
    // var $$, so scripts can call $$.name.
    loadJavascript(
        BridgeFunction.entries.joinToString(",\n") {
            "${it.methodName}: (param) => { platform_${it.methodName}(param) }"
        }.let {
            """
            var $$ = {
                $it
            }
        """.trimIndent()
        },
    )


    // checkNotNull throws IllegalStateException if any of the four functions has no flow.
    flows.run {
        RawStoreFlows(
            log = checkNotNull(get(BridgeFunction.Log)),
            postChanges = checkNotNull(get(BridgeFunction.PostChanges)),
            setState = checkNotNull(get(BridgeFunction.SetState)),
            executeUri = checkNotNull(get(BridgeFunction.ExecuteUri))
        )
    }
}

/**
 * Argument objects are turned into their values, with objects as JSON, each cut to 3000 characters
 * and joined with commas. The saved console methods still run afterwards.
 */
private val logInitScript: String = """
    function createLogItem(type, message) {
        return JSON.stringify({ "level" : type, "message" : message })
    }
    
    function toLogMessage(type, args) { 
        if (typeof(args) == "object" ) {
            message = Object.values(args)
                .map(v => typeof(v) === "undefined" ? "undefined" : typeof(v) === "object" ? JSON.stringify(v) : v.toString())
                .map(v => v.substring(0, 3000))
                .join(", ") 
        } else {
            platform_log(createLogItem("Info", "-->"))
            message = args.toString()
        }
        return createLogItem(type, message)
    }

    let originalLog = console.log
    let originalWarn = console.warn
    let originalError = console.error
    let originalDebug = console.debug
    
    console.log = function() { $JS_LOG_FUNCTION_NAME(toLogMessage("Info", arguments)); originalLog.apply(null, arguments) }
    console.warn = function() { $JS_LOG_FUNCTION_NAME(toLogMessage("Warn", arguments)); originalWarn.apply(null, arguments) }
    console.error = function() { $JS_LOG_FUNCTION_NAME(toLogMessage("Error", arguments)); originalError.apply(null, arguments) }
    console.debug = function() { $JS_LOG_FUNCTION_NAME(toLogMessage("Debug", arguments)); originalDebug.apply(null, arguments) }
    window.addEventListener("error", function(e) {
       platform_log(toLogMessage("Error", [`Uncaught JS exception ${'$'}{e.message} at ${'$'}{e.filename}:${'$'}{e.lineno}:${'$'}{e.colno}`]))
    })
""".trimIndent()
