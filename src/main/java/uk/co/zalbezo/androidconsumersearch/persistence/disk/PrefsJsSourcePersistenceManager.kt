/*
 * Persists downloaded JS store sources in shared preferences as one JSON-encoded JsStoreEntity per
 * store, plus a set of every key written so far. saveJsSource writes the entity and the updated
 * key set together in one synchronous commit. getJsSources walks that key set, while
 * getJsSourceById reads one entry directly by its key. Each key is the store's executable followed
 * by sourceSuffix, so a store "search" is kept under "search-source-suffix".
 */
package uk.co.zalbezo.androidconsumersearch.persistence.disk

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.persistence.JsSourcePersistenceHandler
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.AppGson
import uk.co.zalbezo.multiplatform.composable.schema.Schema12.ComposablePage.Resources.Store as StoreIdentifier

class PrefsJsSourcePersistenceManager(
    application: ConsumerSearchApplication,
) : JsSourcePersistenceHandler {

    /**
     * Shape stored as JSON. Reads rebuild the StoreIdentifier id from the preference key rather
     * than from the identifier field.
     */
    data class JsStoreEntity(
        @SerializedName("identifier") val identifier: String,
        @SerializedName("path") val path: String,
        @SerializedName("checksum") val checksum: String,
        @SerializedName("source") val source: String,
    )

    private val prefs = application.getSharedPreferences("composable-store-prefs", 0)
    private val storeNamesKey = "js-store-names"
    /**
     * Appended to the executable to form each entry's key, and stripped again in getJsSources to
     * recover the id.
     */
    private val sourceSuffix = "-source-suffix"

    override fun getJsSourceById(id: String): Pair<StoreIdentifier, String>? {
        val entityAsString = prefs.getString("$id$sourceSuffix", null)
        return if (entityAsString != null) {
            val entity = AppGson.instance.fromJson(
                entityAsString,
                JsStoreEntity::class.java,
            )

            if (entity != null) {
                Pair(StoreIdentifier(id, entity.path, entity.checksum), entity.source)
            } else {
                null
            }
        } else {
            null
        }
    }

    override fun getJsSources(): Map<StoreIdentifier, String> {
        // Copied into a new set because the set returned by getStringSet must not be modified. A
        // missing key gives an empty set, and so an empty map.
        val existingIdentifiers = prefs.getStringSet(storeNamesKey, mutableSetOf())?.toMutableSet()
            ?: mutableSetOf()

        val sources = mutableMapOf<StoreIdentifier, String>()

        existingIdentifiers.forEach { key ->
            val entityAsString = prefs.getString(key, null)
            if (entityAsString != null) {
                val entity = AppGson.instance.fromJson(
                    entityAsString,
                    JsStoreEntity::class.java,
                )

                if (entity != null) {
                    // Keys in the set carry the suffix, so "search-source-suffix" becomes the id
                    // "search".
                    sources[StoreIdentifier(key.removeSuffix(sourceSuffix), entity.path, entity.checksum)] =
                        entity.source
                }
            }
        }

        return sources.toMap()
    }

    override fun saveJsSource(storeIdentifier: StoreIdentifier, source: String) {
        val existingIdentifiers = prefs.getStringSet(storeNamesKey, mutableSetOf())?.toMutableSet()
            ?: mutableSetOf()

        // Saving the same executable again overwrites its entry, and adding the key to the set is
        // then a no-op.
        val key = "${storeIdentifier.executable}$sourceSuffix"
        existingIdentifiers.add(key)

        val entity = JsStoreEntity(
            identifier = storeIdentifier.executable,
            path = storeIdentifier.path,
            checksum = storeIdentifier.checksum,
            source = source,
        )

        // commit() writes synchronously, so the key set and the entity are stored before this
        // returns.
        prefs.edit()
            .putStringSet(storeNamesKey, existingIdentifiers)
            .putString(key, Gson().toJson(entity))
            .commit()
    }
}
