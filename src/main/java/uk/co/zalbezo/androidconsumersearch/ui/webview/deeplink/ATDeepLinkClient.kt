/*
 * Web view client that first offers each requested URL to the DeepLinkDelegate and falls back to
 * the base ATWebViewClient decision only when the delegate reports the link unhandled.
 */
package uk.co.zalbezo.androidconsumersearch.ui.webview.deeplink

import android.webkit.WebResourceRequest
import android.webkit.WebView
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.ui.webview.ATWebViewClient

class ATDeepLinkClient(private val delegate: DeepLinkDelegate, eventBus: EventBus?) : ATWebViewClient(eventBus) {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) =
        delegate.handleUrlInterception(request?.url.toString()) || super.shouldOverrideUrlLoading(view, request)
}
