/*
 * Keeps form values in a map keyed by name and pushes changes to per-key observers. Keys come from
 * the initial or loaded state: setValue only replaces an existing key whose type matches, and
 * missing keys or mismatched types are passed to onError instead of thrown. Batches hold back
 * notifications through a nesting counter; when the outermost batch ends, values that differ from
 * the pre-batch snapshot are announced once. Loading a new state runs as a batch and then drops
 * observers for keys the state no longer has.
 */
package uk.co.zalbezo.composable.store.controllers

import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.interfaces.DataStore
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models.ClientValue
import java.util.concurrent.atomic.AtomicInteger

internal class InMemoryDataStore(
    initialValues: Map<String, ClientValue>,
    val onError: (Throwable) -> Unit
) : DataStore {

    /**
     * Copying the initial map means later changes to the caller's map do not reach the store.
     */
    private val values: HashMap<String, ClientValue> = HashMap(initialValues)
    private val observers: HashMap<String, MutableList<StoreObserver>> = HashMap()
    /**
     * Depth of nested batches; notifyObservers stays silent while it is above zero.
     */
    private var pendingBatches = AtomicInteger(0)

    override fun getBoolean(key: String): Boolean? {
        return getValue(key)?.asBool(onError)
    }

    override fun getInt(key: String): Int? {
        return getValue(key)?.asInt(onError)
    }

    override fun getSelectorItem(key: String): CommonModels.SelectorItem? {
        return getValue(key)?.asSelectorItem(onError)
    }

    override fun getSelectorItemList(key: String): List<CommonModels.SelectorItem>? {
        return getValue(key)?.asSelectorItemList(onError)
    }

    override fun getState(): Map<String, ClientValue> {
        // Returns a copy of the map, so callers such as persistence cannot add or remove live
        // entries through it.
        return HashMap(values)
    }

    override fun getString(key: String): String? {
        return getValue(key)?.asString(onError)
    }

    override fun getValue(key: String): ClientValue? {
        // A missing key is reported as NullValueException and yields null, so each typed getter
        // also returns null for it.
        return values[key] ?: run {
            onError(NullValueException(key))
            return null
        }
    }

    override fun removeObserver(observer: StoreObserver) {
        observers.values.forEach { list ->
            list.removeIf { it == observer }
        }
    }

    override fun runBatchOperation(batchFunction: () -> Unit) {
        val updateSnapshot = HashMap(values)
        pendingBatches.incrementAndGet()
        batchFunction()
        pendingBatches.decrementAndGet()
        // Only the outermost batch notifies observers of the values that changed
        if (pendingBatches.get() == 0) {
            // Only keys present before the batch are compared: a key added inside it is not
            // announced, and one removed inside it is skipped by the null check. For example,
            // snapshot {a=1, b=2} with a batch that sets a=3 and removes b notifies only a, with
            // 3.
            updateSnapshot.entries.forEach { entry ->
                values[entry.key]?.let {
                    if (it != entry.value) {
                        notifyObservers(entry.key, it)
                    }
                }
            }
        }
    }

    override fun setObserver(key: String, observer: StoreObserver) {
        // A new observer is called at once with the current value, so it never waits for the first
        // change.
        getValue(key)?.let {
            observers.getOrPut(key) { mutableListOf() }.add(observer)
            observer.onChange(key, it)
        } ?: onError(NullValueException(key))
    }

    override fun setState(newState: Map<String, ClientValue>) {
        runBatchOperation {
            values.clear()
            values.putAll(newState)
        }
        removeUnknownObservers()
    }

    override fun setValue(key: String, value: ClientValue) {
        values[key]?.let {
            // Inside a batch this notification is held back, and the end-of-batch comparison
            // announces the change instead.
            if (it.typeMatches(value)) {
                values[key] = value
                notifyObservers(key, value)
            } else {
                onError(InvalidTypeException(key, it.parseType, value.parseType))
            }
        } ?: onError(NullValueException(key))
    }

    private fun notifyObservers(key: String, newValue: ClientValue) {
        if (pendingBatches.get() == 0) {
            observers[key]?.forEach { observer ->
                observer.onChange(key, newValue)
            }
            LogFactory.d("Store Updated: $key = $newValue")
        }
    }

    private fun removeUnknownObservers() {
        val removedKeys = mutableMapOf<String, MutableList<StoreObserver>>()
        // Observers whose key is absent from the new state are dropped, e.g. observers on a and b
        // with new state {a} leave only those on a.
        observers.filterTo(removedKeys) { !values.containsKey(it.key) }
        removedKeys.keys.forEach { observers.remove(it) }
        if (removedKeys.isNotEmpty()) {
            LogFactory.logCrashlytics(
                TAG,
                "New state applied with invalid state, removed keys: ${removedKeys.keys.joinToString(",")}"
            )

            LogFactory.d("$TAG: New state applied with invalid state, removed keys: ${removedKeys.keys.joinToString(",")}")
        }
    }

    companion object {
        private const val TAG = "InMemoryDataStore"
    }
}
