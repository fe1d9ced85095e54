package uk.co.zalbezo.androidconsumersearch.ui.webview.deeplink

import uk.co.zalbezo.androidconsumersearch.service.network.EnvironmentConfigProvider

/**
 * Enum class to manage the different types of deep link we're interested in intercepting
 *
 * @property deepLinkPattern String - A url pattern to check incoming urls
 **/
enum class DeepLinkType(val deepLinkPattern: String) : DeepLinkTypeHandler {
    /**
     * Case-insensitive substring match, so "tel:" anywhere in the URL counts, not only as the
     * scheme.
     */
    TELEPHONE_NUMBER("tel:") {
        override fun matches(url: String): Boolean {
            return url.contains(deepLinkPattern, true)
        }
    },
    GOOGLE_MAPS("google.com/maps") {
        override fun matches(url: String): Boolean {
            return url.contains(deepLinkPattern, true)
        }
    },
    /**
     * The host comes from the environment config, read once when the enum is first loaded.
     */
    AT_LINK(EnvironmentConfigProvider.networkConfig.zalbeZoHost) {
        override fun matches(url: String): Boolean {
            // A URL carrying web_only=true stays in the web view even on the host.
            return url.contains(deepLinkPattern, true) &&
                !url.contains(
                    "web_only=true",
                    true
                )
        }
    }
}
