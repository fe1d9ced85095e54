/*
 * Declares a key-value store of client values with typed getters, per-key observers and batched
 * updates, plus the exceptions for a wrong type or a missing value.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.interfaces

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

interface DataStore {
    val state: Map<String, Schema12.ClientValue>

    fun setState(newState: Map<String, Schema12.ClientValue>)
    fun getValue(key: String): Schema12.ClientValue?
    fun setValue(key: String, value: Schema12.ClientValue)
    fun getString(key: String): String?
    fun getInt(key: String): Int?
    fun getBoolean(key: String): Boolean?
    fun getSelectorItemList(key: String): List<CommonModels.SelectorItem>?
    fun getSelectorItem(key: String): CommonModels.SelectorItem?

    class InvalidTypeException(name: String, expectedType: String, actualType: String) : Exception("invalid type for $name: expected $expectedType, got $actualType") {
        // Equality ignores the name and types given to the constructor: any two instances of this
        // exact class compare equal, and hashCode uses only the class to match.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            return true
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }
    }

    class NullValueException(val key: String) : Exception("No value found for $key") {
        /**
         * Two instances are equal when their keys match, and hashCode also uses only the key, so
         * equal instances share a hash.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as NullValueException
            if (key != other.key) return false
            return true
        }

        override fun hashCode(): Int {
            return key.hashCode()
        }
    }

    interface StoreObserver {
        fun onChange(key: String, value: Schema12.ClientValue)
    }

    fun removeObserver(observer: StoreObserver)
    /**
     * Observers are registered per key, but removeObserver takes only the observer.
     */
    fun setObserver(key: String, observer: StoreObserver)
    fun runBatchOperation(batchFunction: () -> Unit)
}
