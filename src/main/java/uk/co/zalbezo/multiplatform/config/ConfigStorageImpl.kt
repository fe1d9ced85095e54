/*
 * Persists Config as JSON text under a single Storage key and decodes it again on read. An absent
 * entry gives null, and ConfigRepositoryImpl then supplies the defaults.
 */
package uk.co.zalbezo.multiplatform.config

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import uk.co.zalbezo.Storage

class ConfigStorageImpl(
    private val storage: Storage,
    private val storageKey: String = ConfigStorage.storageKey
) : ConfigStorage {
    override fun retrieveConfig(): Config? =
        storage.retrieve(storageKey)?.let {
            Json.decodeFromString<Config?>(it)
        }


    override fun store(config: Config) {
        storage.store(storageKey, Json.encodeToString(config))
    }
}
