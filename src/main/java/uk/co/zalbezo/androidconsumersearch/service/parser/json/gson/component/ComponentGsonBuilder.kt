/*
 * Builds a Gson that decodes ComposablePage, ClientValue and Component through
 * registerComponentPageDeserializer, and turns any kotlinx JsonPrimitive, subclasses included,
 * into the matching Gson primitive. Each create() call returns a new Gson.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSerializer
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull

/**
 * Factory type for the Gson(Builder). [ComponentGsonBuilder] offers a convenience static method
 * for simplify creation.
 *
 * Example usage:
 *
 * val gson = ComponentGsonBuilder.create()
 */
class ComponentGsonBuilder {
    companion object {

        @JvmStatic
        fun create(): Gson = GsonBuilder()
            .registerComponentPageDeserializer()
            .registerTypeHierarchyAdapter(JsonPrimitive::class.java, JsonSerializer<JsonPrimitive> { src, _, _ ->
                when {
                    // Checked first so a quoted value such as "42" stays a string rather than
                    // becoming the number 42.
                    src?.isString == true -> {
                        com.google.gson.JsonPrimitive(src.content)
                    }

                    // Long is tried before double so an unquoted 42 is written as 42, not 42.0.
                    src?.longOrNull != null -> {
                        com.google.gson.JsonPrimitive(src.long)
                    }

                    src?.doubleOrNull != null -> {
                        com.google.gson.JsonPrimitive(src.double)
                    }

                    // Reached only for unquoted true or false; anything else, such as JsonNull,
                    // falls to null.
                    src?.booleanOrNull != null -> {
                        com.google.gson.JsonPrimitive(src.boolean)
                    }

                    else -> null
                }
            })
            .create()
    }
}
