package uk.co.zalbezo.multiplatform.store

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Helper method to parse a JSON structure into a map of key, JsonElement pairs
 */
fun parseJsonToMap(json: String): Map<String, JsonElement> {
    // Each value in the outer object must be a JSON primitive whose content is itself JSON text; a
    // nested object or array value makes jsonPrimitive throw, and malformed inner text fails
    // decoding.
    return Json.decodeFromString(JsonObject.serializer(), json)
        .mapValues { (_, x) -> Json.decodeFromString(JsonElement.serializer(), x.jsonPrimitive.content) }
}
