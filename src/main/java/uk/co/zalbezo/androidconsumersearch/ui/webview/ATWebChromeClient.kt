/*
 * Marks every WebView console message as handled, so the default handler does not log it.
 */
package uk.co.zalbezo.androidconsumersearch.ui.webview

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

class ATWebChromeClient : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        return true
    }
}
