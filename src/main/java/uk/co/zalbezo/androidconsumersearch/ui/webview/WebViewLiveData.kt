/*
 * Holds one configured WebView and hands it out as LiveData so that successive screens can reuse
 * the same page, history and scroll state. When an observer becomes active the view is emitted,
 * and when none remain it is detached from its parent so the next layout can add it again. Files
 * the page offers for download are written into the shared Downloads collection through MediaStore
 * on the IO dispatcher. The outcome is shown as a toast posted on the main dispatcher, and
 * failures are also logged.
 */
package uk.co.zalbezo.androidconsumersearch.ui.webview

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.webkit.WebView
import android.widget.Toast
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.ui.webview.deeplink.ATDeepLinkClient
import uk.co.zalbezo.androidconsumersearch.ui.webview.deeplink.DeepLinkDelegate
import android.provider.MediaStore
import java.net.URL

/**
 *
 * Live data wrapper for a [WebView]. This allows for the [WebView] to be
 * added to and taken off of the callers layout.
 *
 * @param application the application instances
 */
class WebViewLiveData(
    application: ConsumerSearchApplication,
    context: Context,
    initialUrl: String?
) : LiveData<WebView>() {

    /**
     * Resolved through Koin only when value is first read, which happens when a download starts.
     */
    private val dispatcherProvider: Lazy<DispatcherProvider> = KoinJavaComponent.inject(DispatcherProvider::class.java)
    /**
     * Created once with this object, so page state lives as long as the LiveData does.
     */
    private val webView = WebView(context).apply {
        webViewClient = ATDeepLinkClient(
            delegate = DeepLinkDelegate(application, context), eventBus = application.eventBus
        )
        webChromeClient = ATWebChromeClient()
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        attachDownloadListener(context)
        setOnKeyListener(WebViewOnKeyListener(this))
        // The first load sends the headers from getAdditionalHttpHeaders(); a null initialUrl
        // leaves the view blank.
        initialUrl?.let { loadUrl(it, getAdditionalHttpHeaders()) }
    }

    /**
     * Routes each download request from the page to saveToDownloads, using the context given at
     * construction.
     */
    private fun WebView.attachDownloadListener(context: Context) = setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
        saveToDownloads(
            context = context,
            url = url,
            userAgent = userAgent,
            contentDisposition = contentDisposition,
            mimetype = mimetype,
            contentLength = contentLength
        )
    }

    private fun saveToDownloads(
        context: Context,
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String,
        contentLength: Long
    ) {

        // For example, "application/pdf" gives "pdf".
        val extension: String? = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype)

        val originalFileNameFromUrl = url.substringAfterLast("/")
        val outputFileName = "$originalFileNameFromUrl.$extension"

        try {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, outputFileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimetype)
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }

            val resolver = context.contentResolver
            // A fresh scope per download that is not bound to any lifecycle, so the copy keeps
            // running after the view is detached.
            val downloadManagerScope = CoroutineScope(dispatcherProvider.value.ioDispatcher())

            downloadManagerScope.launch {
                // Exceptions from insert, opening the stream or copying are caught here and passed
                // to onFailure; they never reach the outer catch.
                runCatching {
                    val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)

                    // If insert returns null, nothing is copied and onSuccess still runs.
                    uri?.let {
                        // use closes the network stream and the MediaStore stream even when copyTo
                        // throws.
                        URL(url).openStream().use { input ->
                            val output = resolver.openOutputStream(uri)
                            output?.use { outputStream ->
                                input.copyTo(out = outputStream, bufferSize = DEFAULT_BUFFER_SIZE)
                            }
                        }
                    }
                }.onSuccess {
                    // Toasts are shown from the main thread, so the result is posted through the
                    // main dispatcher.
                    CoroutineScope(dispatcherProvider.value.mainDispatcher()).launch {
                        showToast(context, "$outputFileName will be downloaded to downloads folder")
                    }
                }
                    .onFailure { throwable ->
                        logSaveFailure(outputFileName, throwable)
                        CoroutineScope(dispatcherProvider.value.mainDispatcher()).launch {
                            showToast(context, "This file can't be downloaded")
                        }
                    }
            }
        } catch (exception: Exception) {
            // Reached only for exceptions raised while preparing or launching the coroutine, not
            // during the copy.
            logSaveFailure(outputFileName, exception)
            showToast(context, "Issue saving file to downloads folder, please check app permissions")
        }
    }

    private fun logSaveFailure(outputFileName: String, throwable: Throwable) {
        LogFactory.crashlyticsLog(
            tag = "WebViewLiveData",
            message = "Unable to save file from webview: $outputFileName to directory ${Environment.DIRECTORY_DOWNLOADS}",
        )
        LogFactory.crashlyticsNonFatal(throwable)
    }

    private fun showToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Every newly active observer receives the same WebView instance.
     */
    override fun onActive() {
        value = webView
    }

    /**
     * Removing the view from its old parent lets the next layout call addView, which throws if the
     * child still has a parent.
     */
    override fun onInactive() {
        webView.removeFromParent()
    }

    private fun WebView.removeFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
