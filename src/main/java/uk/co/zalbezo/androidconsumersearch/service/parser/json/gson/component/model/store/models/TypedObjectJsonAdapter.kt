package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.gsonextras.RuntimeTypeAdapterFactory

abstract class TypedObjectJsonAdapter<T : TypedObject>(val baseClass: Class<T>) : TypeAdapter<T>() {
    abstract val typeMap: Map<String, Class<out T>>

    /**
     * Built lazily because typeMap is abstract and not yet set while the base constructor runs.
     */
    private val gson: Gson by lazy {
        val factory = RuntimeTypeAdapterFactory.of(baseClass, TypedObject.KEY_TYPE)
        for (entry in typeMap.entries) {
            // Map keys are the parseType labels and values the subclasses they decode to;
            // duplicate labels or classes make the factory throw.
            factory.registerSubtype(entry.value, entry.key)
        }
        GsonBuilder()
            .registerTypeAdapterFactory(factory)
            .create()
    }

    override fun read(reader: JsonReader?): T? {
        // The value is read whole first, so a failed decode can hand that same value on.
        val element = JsonParser.parseReader(reader)
        return try {
            gson.fromJson(element, baseClass)
        } catch (e: Exception) {
            LogFactory.crashlyticsNonFatal(e)
            LogFactory.e(e.message)
            // Any failure, including an unknown parseType, falls back to the subclass, whose
            // result may be null; it reads the failed value, not the rest of the stream.
            onUnsupportedType(JsonTreeReader(element))
        }
    }

    abstract fun onUnsupportedType(jsonReader: JsonReader?): T?

    override fun write(out: JsonWriter?, value: T) {
        // Write errors are logged and swallowed, so the output may hold partial JSON.
        try {
            gson.toJson(value, baseClass, out)
        } catch (e: Exception) {
            LogFactory.crashlyticsNonFatal(e)
            LogFactory.e(e.message)
        }
    }
}
