/*
 * Declares how store values are saved and read, either as a raw string or as a ClientValue map,
 * along with a per-store type, all keyed by store name, plus clearing every store.
 */
package uk.co.zalbezo.composable.store

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models.ClientValue

/**
 * Defines a SharePreference save/load Store values cache.
 */
interface StorePersistenceManager {

    fun clearStores()

    fun getJsStoreValues(storeName: String): String?

    fun getStoreType(storeName: String): String

    fun getStoreValues(storeName: String): Map<String, ClientValue>?

    fun saveJsStoreValues(storeName: String, valueMap: String)

    fun saveStoreType(storeName: String, storeType: String)

    fun saveStoreValues(storeName: String, valueMap: Map<String, ClientValue?>)
}
