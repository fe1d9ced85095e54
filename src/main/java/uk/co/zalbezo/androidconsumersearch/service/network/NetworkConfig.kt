/*
 * Each constant carries its backend root, web host, selling URL and three status-bar colour
 * strings. The local constants have no fixed root, so cwsRoot and snowplowUri look up
 * EnvironmentConfigProvider's local root each time they are read.
 */
package uk.co.zalbezo.androidconsumersearch.service.network

/**
 * The backend environments the app can run against. A null root means the environment is local:
 * its CWS root is the one stored in preferences (see [EnvironmentConfigProvider.localCwsRoot]).
 */
enum class NetworkConfig(
    private val root: String?,
    val zalbeZoHost: String,
    val sellingUrl: String,
    val statusBarColor: String,
    val darkModeStatusBarColor: String,
    val lightModeStatusBarColor: String,
) {
    PROD("https://cws.carlistings.example", "carlistings.example", "https://selling.example", "#FFFFFF", "#000000", "#FFFFFF"),
    PREPROD("https://cws.preprod.carlistings.example", "preprod.carlistings.example", "https://preprod.selling.example", "#FF9800", "#E65100", "#FFB74D"),
    LOCAL(null, "carlistings.example", "https://selling.example", "#4CAF50", "#1B5E20", "#81C784"),
    AUTOMATION(null, "carlistings.example", "https://selling.example", "#9C27B0", "#4A148C", "#BA68C8");

    /**
     * Resolved on every read, so before EnvironmentConfigProvider.initialise has run a local
     * config gives the empty string.
     */
    val cwsRoot: String
        get() = root ?: EnvironmentConfigProvider.localCwsRoot

    /**
     * Remote environments share one collector address, while local ones send analytics to the same
     * local root as cwsRoot.
     */
    val snowplowUri: String
        get() = if (root == null) EnvironmentConfigProvider.localCwsRoot else "https://collector.carlistings.example"

    val recaptchaKey: String get() = "<recaptcha-site-key>"
    val facebookAppId: String get() = "<facebook-app-id>"
    val facebookClientToken: String get() = "<facebook-client-token>"

    /**
     * fromString matches case-insensitively: "preprod" or "PreProd" gives PREPROD, while null or
     * an unknown name such as "staging" falls back to PROD.
     */
    companion object {
        /**
         * The config whose name matches [value] ignoring case; PROD when none does.
         */
        @JvmStatic
        fun fromString(value: String?): NetworkConfig =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: PROD
    }
}
