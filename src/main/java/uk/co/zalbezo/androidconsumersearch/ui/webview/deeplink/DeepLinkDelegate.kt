package uk.co.zalbezo.androidconsumersearch.ui.webview.deeplink

import android.content.Context
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication

/**
 * Delegate class to act on deep links intercepted in the web view.
 *
 **/
class DeepLinkDelegate(
    val application: ConsumerSearchApplication?,
    val context: Context
) {

    /**
     * Determines which [DeepLinkAction] to execute and executes that action
     *
     * @param url String - the deep link url that is being intercepted
     *
     * @return Boolean - true if the deep link has been intercepted and handled, false if not
     **/
    fun handleUrlInterception(url: String): Boolean =
        DeepLinkType
            .values()
            .find { type -> type.matches(url) }
            .let {
                // Types are tried in declaration order, so a URL containing both "tel:" and the
                // host is treated as a telephone link.
                when (it) {
                    DeepLinkType.TELEPHONE_NUMBER -> TelephoneDeepLinkAction(url, context)
                    DeepLinkType.GOOGLE_MAPS -> GoogleMapDeepLinkAction(url, context)
                    // The event bus comes from the application, so a null application yields an
                    // action that declines the link.
                    DeepLinkType.AT_LINK -> ATDeepLinkAction(
                        application?.eventBus,
                        url,
                        application
                    )
                    else -> null
                }
            }
            ?.executeAction() ?: false
}
