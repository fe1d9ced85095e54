/*
 * Turns a TrackingItem into Snowplow contexts and supplies the lenient string conversions the
 * builders use. Raw contexts carried on the item take precedence over builders sharing their
 * schema name.
 */
package uk.co.zalbezo.androidconsumersearch.service.analytics

import com.google.gson.Gson
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import com.snowplowanalytics.snowplow.payload.TrackerPayload
import org.apache.commons.lang3.math.NumberUtils
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey

fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
    val rawContexts: Map<String, List<SelfDescribingJson>> =
        createRawContexts(trackingItem)

    val parsedContexts = mutableListOf<SelfDescribingJson>()

    // Builders run in enum order and are skipped when a raw context already has their schema; raw
    // contexts come first in the result.
    ContextBuilderType.values()
        .filter { !rawContexts.containsKey(it.schemaName) }
        .forEach { contextBuilderType ->
            parsedContexts += contextBuilderType.createContexts(trackingItem)
        }

    return rawContexts.values.flatten() + parsedContexts
}

/**
 * RAW_CONTEXTS must hold a list of contexts or null. Entries with blank schema names are dropped,
 * and the rest are grouped by schema name, keeping their order.
 */
fun createRawContexts(trackingItem: TrackingItem): Map<String, List<SelfDescribingJson>> =
    (trackingItem.getObject(TrackingKey.RAW_CONTEXTS) as MutableList<CommonModels.Tracks.Snowplow.Context>? ?: mutableListOf())
        .mapNotNull { context ->
            val schemaName = context.schemaName
            val payloadMap = context.getPayloadMap()
            if (schemaName.isNullOrBlank()) {
                return@mapNotNull null
            }
            schemaName to TrackerPayload().apply {
                if (payloadMap != null) {
                    addMap(payloadMap)
                }
            }.let { trackerPayload ->
                SelfDescribingJson(schemaName, trackerPayload)
            }
        }
        .groupBy({ it.first }, { it.second })

fun createSelfDescribingJson(
    snowplowData: CommonModels.Tracks.Snowplow? = null
): SelfDescribingJson? {
    val schemaName = snowplowData?.schemaName

    // Null data or a blank schema name gives null. Otherwise Gson parses the payload into a map,
    // and a null result leaves the payload empty.
    return if (schemaName.isNullOrBlank()) {
        null
    } else {
        val map =
            Gson().fromJson(
                snowplowData?.payload,
                HashMap::class.java
            ) as HashMap<String, Any?>?

        TrackerPayload().apply {
            if (map != null) {
                addMap(map)
            }
        }.let { trackerPayload ->
            SelfDescribingJson(schemaName, trackerPayload)
        }
    }
}

/**
 * Exact "true" or "false" parse as such, and any other non-empty text gives true. Null or empty
 * gives null, so the entry can be filtered out.
 */
fun String?.toBoolean(): Boolean? = this.takeIf { it == "true" || it == "false" }
    ?.let { java.lang.Boolean.parseBoolean(it) } ?: this
    ?.isNotEmpty()
    ?.takeIf { it }

fun String?.toDouble(): Double? {
    this ?: return null
    // Keeps only digits and dots, so "1.5L" gives 1.5; "1.2.3" fails the number check and gives
    // null.
    val numString = replace("[^\\d.]".toRegex(), "")
    return if (NumberUtils.isNumber(numString)) return java.lang.Double.parseDouble(numString) else return null
}

fun String?.toInt(): Int? {
    this ?: return null
    // Keeps only digits, so "£12,500" gives 12500. No digits, or a value past Int range, gives
    // null.
    val numString = replace("[\\D]".toRegex(), "")
    return if (NumberUtils.isDigits(numString)) return numString.toIntOrNull() else return null
}
