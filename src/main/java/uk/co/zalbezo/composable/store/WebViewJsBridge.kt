package uk.co.zalbezo.composable.store

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView

import com.google.gson.annotations.SerializedName

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.AppGson
import uk.co.zalbezo.composable.store.error.ErrorLevel

@SuppressLint("SetJavaScriptEnabled")
class WebViewJsBridge(private val context: Context, jsCodes: String?) : JsBridge {
    // Exposes the JsBridge interface to page scripts as the `$$` object
    private val bridgeScript: String =
        "var \$\$ = {\n" +
                "   log: (error) => { JsBridge.sendLog(error) },\n" +
                "   executeURI: (action) => { JsBridge.executeUri(action) },\n" +
                "   setState: (data) => { JsBridge.setState(data) },\n" +
                "   postChanges: (message) => { JsBridge.postChanges(message) }\n" +
                "}"
    private var errorCallback: (String?, ErrorLevel) -> Unit = ::ignoreErrorLog
    private var executeUriCallback: (String) -> Unit = ::ignoreExecuteUri
    private var saveValuesCallback: ((String, String) -> Unit)? = null
    private var valuesChangedCallback: (String) -> Unit = ::ignoreValuesChanged

    private val webView: WebView by lazy {
        createWebView(jsCodes)
    }

    private fun ignoreErrorLog(message: String?, level: ErrorLevel) {}
    private fun ignoreExecuteUri(it: String) {}
    private fun ignoreValuesChanged(it: String) {}

    private fun createWebView(jsCodes: String?) = WebView(context).apply {
        settings.javaScriptEnabled = true
        addJavascriptInterface(this@WebViewJsBridge, "JsBridge")

        // The interface reaches page scripts only in a page loaded after it is added, so the
        // bridge script and codes run in such a page
        loadDataWithBaseURL(null, "<script>$bridgeScript\n${jsCodes.orEmpty()}</script>", "text/html", "UTF-8", null)
    }

    override fun evaluateJavascript(javascriptSource: String, result: ((String) -> Unit)?) {
        webView.evaluateJavascript(javascriptSource, result?.let { ValueCallback<String> { value -> result(value) } })
    }

    @JavascriptInterface
    fun executeUri(uri: String) = executeUriCallback(uri)

    override fun onExecuteUri(function: (uri: String) -> Unit) {
        this.executeUriCallback = function
    }

    override fun onSaveValues(function: (identifier: String, SnapShot: String) -> Unit) {
        this.saveValuesCallback = function
    }

    override fun onValuesChanged(function: (identifier: String) -> Unit) {
        this.valuesChangedCallback = function
    }

    @JavascriptInterface
    override fun postChanges(message: String) = valuesChangedCallback(message)

    @JavascriptInterface
    fun sendLog(error: String) {
        runCatching {
            @Suppress("UNCHECKED_CAST")
            AppGson.instance.fromJson(error, Map::class.java) as Map<String, String?>
        }.onSuccess { map ->
            errorCallback(map["message"], ErrorLevel.entries.firstOrNull { it.name == map["level"] } ?: ErrorLevel.Info)
        }.onFailure {
            errorCallback("Unknown", ErrorLevel.Info)
        }
    }

    override fun setLogger(errorCallback: (String?, ErrorLevel) -> Unit) {
        this.errorCallback = errorCallback
    }

    @JavascriptInterface
    fun setState(data: String) {
        runCatching<StateModel> { AppGson.instance.fromJson(data, StateModel::class.java) }
            .onSuccess {
                saveValuesCallback?.invoke(it.identifier, it.snapshot)
            }.onFailure {
                errorCallback(it.message, ErrorLevel.Error)
            }
    }

    data class StateModel(@SerializedName("identifier") val identifier: String, @SerializedName("snapshot") val snapshot: String)

    companion object
}
