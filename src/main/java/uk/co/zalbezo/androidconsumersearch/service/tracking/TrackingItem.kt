/*
 * A serializable record of one tracking event, holding a type, a map of normalised string values
 * and a map of arbitrary objects. String values go through putRaw, which lowercases them and turns
 * spaces into hyphens. Keys flagged as search criteria are also added to a comma-separated
 * SEARCH_CRITERIA entry.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking

import java.io.Serializable
import java.util.Locale

data class TrackingItem(
    val trackType: TrackType,
    val dataMap: MutableMap<String, String> = mutableMapOf(),
    val objectMap: MutableMap<TrackingKey, Any> = mutableMapOf(),
) : Serializable {
    /**
     * Copies dataMap, so string edits on the copy do not reach the original. The copy still shares
     * the same objectMap instance.
     */
    fun duplicate(): TrackingItem = copy(
        dataMap = dataMap.toMutableMap(),
    )

    operator fun get(key: TrackingKey): String? = dataMap[key.key]
    fun <T : Any> getObject(trackingKey: TrackingKey): T? = objectMap[trackingKey] as? T

    /**
     * A null value changes nothing, and no search criterion is recorded for it.
     */
    fun put(key: TrackingKey, value: String?) {
        value?.let {
            putRaw(key.key, value)
            // Search criterion keys are also collected into a comma-separated list
            if (key.isSearchCriterion) {
                val searchCriteriaKey = TrackingKey.SEARCH_CRITERIA
                val existingSearchCriteria = dataMap[searchCriteriaKey.key]
                // For example, a key string price_from is recorded as price-from. Putting the same
                // criterion key twice lists it twice.
                val criterionKey = key.key.replace("_", "-")
                // A blank existing entry is replaced rather than appended to, so the list never
                // starts with a comma.
                if (!existingSearchCriteria.isNullOrBlank()) {
                    dataMap[searchCriteriaKey.key] = "$existingSearchCriteria,$criterionKey"
                } else {
                    dataMap[searchCriteriaKey.key] = criterionKey
                }
            }
        }
    }

    fun putObject(key: TrackingKey, instance: Any?) {
        instance?.let {
            objectMap[key] = it
        }
    }

    fun putRaw(key: String, value: String) {
        // A blank value is dropped without notice, though put still records its criterion. A value
        // of "Ford Focus" is stored as "ford-focus".
        if (value.isNotBlank()) dataMap[key] = value
            .lowercase(Locale.UK)
            .replace(" ", "-")
    }

    /**
     * Prints only the dataMap entries, one per line, under the track type; objectMap is left out.
     */
    override fun toString(): String {
        val builder = StringBuilder("TrackingItem: \n{\n[$trackType]\n")
        dataMap.forEach {
            builder.append(it.key + " : " + it.value + "\n")
        }
        builder.append("}")
        return builder.toString()
    }
}
