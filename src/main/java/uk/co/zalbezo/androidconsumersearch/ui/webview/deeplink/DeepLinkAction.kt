package uk.co.zalbezo.androidconsumersearch.ui.webview.deeplink

/**
 *
 * To implement a new action for a new deep link type,
 *
 * 1. Add your type to [DeepLinkType]
 * 2. Implement this [DeepLinkAction] class
 * 3. Hook the new behaviour in [DeepLinkDelegate.handleUrlInterception]
 *
 **/
interface DeepLinkAction {
    /**
     * Returns true when the link is handled here and the web view must not load it.
     */
    fun executeAction(): Boolean
}
