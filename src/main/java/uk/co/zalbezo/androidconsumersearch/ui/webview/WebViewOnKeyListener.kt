/*
 * Makes the back key step back through WebView history: on key down, if the view can go back, it
 * navigates and consumes the event; otherwise, including when webView is null, it returns false.
 */
package uk.co.zalbezo.androidconsumersearch.ui.webview

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

class WebViewOnKeyListener(private val webView: WebView?) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (webView == null) return false
        return when {
            keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_DOWN && webView.canGoBack() -> {
                webView.goBack()
                true
            }
            else -> false
        }
    }
}
