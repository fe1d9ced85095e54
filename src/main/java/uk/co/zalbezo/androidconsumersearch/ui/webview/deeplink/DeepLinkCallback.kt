/*
 * Declares one callback that receives an Int visibility for a spinner.
 */
package uk.co.zalbezo.androidconsumersearch.ui.webview.deeplink

interface DeepLinkCallback {

    fun setSpinnerVisibility(
        visibility: Int
    )
}
