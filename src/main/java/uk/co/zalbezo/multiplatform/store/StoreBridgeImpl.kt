/*
 * Bridges Kotlin and JavaScript running in an Android WebView. Script calls to the object
 * registered as JSBridge arrive on the four annotated methods. Each of these logs the payload and
 * emits it, on an IO coroutine, into the shared flow for its BridgeFunction. In the other
 * direction, loadJavascript evaluates script on the main dispatcher and suspends until the WebView
 * returns the reply. jsBridgeFunctions is script text that defines one platform_ wrapper per
 * BridgeFunction, and each wrapper forwards its argument to JSBridge.
 */
package uk.co.zalbezo.multiplatform.store

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharedFlow
import uk.co.zalbezo.multiplatform.store.init.commonInitAndCreateFlows
import uk.co.zalbezo.multiplatform.store.init.createFlows
import uk.co.zalbezo.multiplatform.store.models.RawStoreFlows
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@SuppressLint("SetJavaScriptEnabled")
internal class StoreBridgeImpl(
    context: Context,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : StoreBridge {

    private val scope = CoroutineScope(Dispatchers.IO)
    private val webView: WebView = WebView(context)
    private val flowsByFunction = createFlows()

    override val flows: Map<BridgeFunction, SharedFlow<String>> =
        flowsByFunction


    private fun emitAndLog(bridgeFunction: BridgeFunction, data: String) {
        Napier.v {
            formatReturnLog(bridgeFunction, data)
        }
        scope.launch {
            // requireNotNull throws inside the launched coroutine if createFlows produced no flow
            // for this function.
            requireNotNull(flowsByFunction[bridgeFunction]).emit(data)
        }
    }

    @JavascriptInterface
    fun executeURI(data: String) = emitAndLog(BridgeFunction.ExecuteUri, data)

    @JavascriptInterface
    fun log(data: String) = emitAndLog(BridgeFunction.Log, data)

    @JavascriptInterface
    fun postChanges(data: String) = emitAndLog(BridgeFunction.PostChanges, data)

    @JavascriptInterface
    fun setState(data: String) = emitAndLog(BridgeFunction.SetState, data)


    override suspend fun initAndCreateFlows(): RawStoreFlows {
        return commonInitAndCreateFlows()
    }

    /**
     * WebView methods must be called on the main thread, which is why the call switches to
     * mainDispatcher. The reply callback resumes the suspended caller.
     */
    override suspend fun loadJavascript(js: String): String = withContext(mainDispatcher) {
        Napier.v {
            "Load js : $js"
        }
        suspendCoroutine { continuation ->
            webView.evaluateJavascript(js) { reply ->
                Napier.w {
                    "Loaded js : $reply"
                }
                continuation.resume(reply)
            }
        }
    }

    private companion object {
        fun toJsFunction(name: String): CharSequence {
            // For the name "log", this yields function platform_log(param) { JSBridge.log(param)
            // }.
            return """function platform_$name(param) { JSBridge.$name(param) }"""
        }

        fun formatReturnLog(bridgeFunction: BridgeFunction, data: String): String =
            "Bridge (${bridgeFunction}) returned $data"
    }

    internal val jsBridgeFunctions = BridgeFunction.entries
        .map { it.methodName }
        .joinToString("\n") { name -> toJsFunction(name) }

    init {
        webView.settings.javaScriptEnabled = true

        // Registering this object under the name JSBridge is what lets the generated wrappers
        // reach the annotated methods.
        webView.addJavascriptInterface(this, "JSBridge")
    }
}
