/*
 * A process-wide singleton. initialise stores the preferences, the trimmed local root and the
 * starting config. saveNetworkConfig then changes the config in memory and writes it back through
 * those same preferences.
 */
package uk.co.zalbezo.androidconsumersearch.service.network

import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences

/**
 * Holds the environment chosen at launch. "toggle" means the one saved by the environment toggle
 * (PROD if none was saved); any other value is an environment name.
 */
object EnvironmentConfigProvider {
    private var appPreferences: AppPreferences? = null

    /**
     * Renames the property's Java getter to currentNetworkConfig() so it doesn't clash on the JVM
     * with the getNetworkConfig() function below.
     */
    @get:JvmName("currentNetworkConfig")
    var networkConfig: NetworkConfig = NetworkConfig.PROD
        private set

    /** CWS root of the local environments, read from preferences; empty until set there. */
    var localCwsRoot: String = ""
        private set

    @JvmStatic
    fun initialise(appPreferences: AppPreferences, environment: String) {
        this.appPreferences = appPreferences
        // Trailing slashes are cut, so "root//" becomes "root", and a null preference becomes the
        // empty string.
        localCwsRoot = appPreferences.localCwsRoot.orEmpty().trimEnd('/')
        networkConfig = if (environment == "toggle") {
            appPreferences.networkConfig
        } else {
            NetworkConfig.fromString(environment)
        }
    }

    @JvmStatic
    fun getNetworkConfig(): NetworkConfig = networkConfig

    @JvmStatic
    fun saveNetworkConfig(config: NetworkConfig) {
        networkConfig = config
        // Before initialise the preferences are null, so the choice then stays in memory only and
        // is lost on restart.
        appPreferences?.saveNetworkConfig(config)
    }
}
