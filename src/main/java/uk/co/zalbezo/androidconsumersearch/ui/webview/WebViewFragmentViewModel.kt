package uk.co.zalbezo.androidconsumersearch.ui.webview

import android.content.Context
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uk.co.zalbezo.androidconsumersearch.ui.components.consumerSearchApplication

/**
 * ViewModel for holding [WebView] classes. This keeps the current state of the webview
 * across configuration changes.
 * Instances are created through [WebViewFragmentViewModelProvider].
 */
class WebViewFragmentViewModel(
    context: Context,
    initialUrl: String?
) : ViewModel() {

    /**
     * The WebView is built once here, so page state survives configuration changes for as long as
     * this ViewModel lives.
     */
    private val webViewLiveData = WebViewLiveData(
        context = context,
        application = context.consumerSearchApplication(),
        initialUrl = initialUrl
    )


    fun webView(): LiveData<WebView> {
        return webViewLiveData
    }

    /**
     * Loads an empty URL into the [WebView] when this ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        // Loading an empty URL leaves the current page when the ViewModel is cleared; value is
        // null if no observer was ever active.
        webViewLiveData.value?.loadUrl("")
    }

    class WebViewFragmentViewModelProvider(
        private val context: Context,
        private val initialUrl: String?
    ) : ViewModelProvider.Factory {
        /**
         * Always builds this ViewModel whatever modelClass is asked for, so the unchecked cast
         * only holds when requested for WebViewFragmentViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return WebViewFragmentViewModel(context, initialUrl) as T
        }
    }
}
