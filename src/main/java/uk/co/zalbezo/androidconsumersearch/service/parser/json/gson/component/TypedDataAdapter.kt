package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.Streams
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory

/**
 * Basis for a [TypeAdapter] which maps between data that have the possibility to
 * have multiple types but must be modelled to be considered "the same" data.
 *
 * The JSON structure is expected to be as follows.
 *
 * {
 *  "type": "My supported data type",
 *  "data": {
 *     ...
 *  }
 *
 * }
 */
abstract class TypedDataAdapter<T : TypedData>(private val baseClass: KClass<T>) : TypeAdapter<T>() {
    val TYPE = "type"
    val DATA = "data"

    /**
     * gson configured for delegate lookups
     */
    val gson = Gson()

    /**
     * map of allowed data conversions
     */
    private val typeMap = baseClass.sealedSubclasses.mapNotNull {
        // Each sealed subclass must have a no-arg constructor so its TYPE_TOKEN can be read;
        // subclasses that fail are logged and left out of the map.
        try {
            val data = it.createInstance() as TypedData
            // If two subclasses share a token, toMap keeps the last one.
            Pair(data.TYPE_TOKEN, it.java)
        } catch (error: Exception) {
            LogFactory.d("TypedDataAdapter: ${error.message}")
            LogFactory.crashlyticsNonFatal(throwable = error)
            null
        }
    }.toMap()

    /**
     * After determining the TYPE in the json deserialisation, do something
     * if it is not matched in terms of the supported subtypes
     */
    abstract fun onUnknownType(json: String, type: String): T

    override fun read(reader: JsonReader?): T {
        // Non-object input throws here, outside the try, so it is not routed to onUnknownType.
        val jsonObject = Streams.parse(reader).asJsonObject

        // Kept when the "type" field is missing or not a string, so onUnknownType still gets a
        // label.
        var type = "Undefined"

        try {
            type = jsonObject.get(TYPE).asString
            // A known type returns the decoded "data"; an unknown token falls through to
            // onUnknownType without logging.
            typeMap[type]?.let { return gson.fromJson(jsonObject.get(DATA), it) }
        } catch (error: Exception) {
            LogFactory.d("TypedDataAdapter: ${error.message}")
            LogFactory.crashlyticsNonFatal(throwable = error)
        }

        // Receives the whole object, not just "data", so the handler can inspect the raw payload.
        return onUnknownType(
            json = jsonObject.toString(),
            type = type,
        )
    }

    override fun write(out: JsonWriter?, value: T) {
        // Writes the value's own fields inside the same "type"/"data" wrapper that read expects.
        out?.beginObject()
        out?.name(TYPE)?.value(value.TYPE_TOKEN)
        out?.name(DATA)
        gson.toJson(value, value.javaClass, out)
        out?.endObject()
    }
}
