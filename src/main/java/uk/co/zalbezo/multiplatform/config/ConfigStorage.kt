/*
 * Persistence contract for Config; storageKey is the key ConfigStorageImpl uses by default.
 */
package uk.co.zalbezo.multiplatform.config

interface ConfigStorage {
    fun retrieveConfig(): Config?
    fun store(config: Config)
    companion object {
        val storageKey: String = "uk.co.zalbezo.multiplatform.configuration"
    }
}
