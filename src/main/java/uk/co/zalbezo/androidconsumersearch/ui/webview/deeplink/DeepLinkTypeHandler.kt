package uk.co.zalbezo.androidconsumersearch.ui.webview.deeplink

/**
 * Implemented interface for all of our [DeepLinkType] enums, deciding whether a url belongs to the type.
 *
 **/
interface DeepLinkTypeHandler {
    /**
     * Returns true when the URL belongs to this type.
     */
    fun matches(url: String): Boolean
}
