package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import kotlinx.serialization.json.Json
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.composable.schema.Schema12.ClientValue
import uk.co.zalbezo.multiplatform.composable.schema.Schema12.Component
import uk.co.zalbezo.multiplatform.composable.schema.Schema12.ComposablePage

/**
 * Extension method which configures an instance of [GsonBuilder] to appropriately deserialize
 * a ComponentPage.
 */
fun GsonBuilder.registerComponentPageDeserializer(): GsonBuilder =
    registerTypeAdapter(
        ComposablePage::class.java,
        object : JsonDeserializer<ComposablePage> {
            /**
             * Deserializer for a [ComposablePage]. Delegates the actual heavy lifting of deserialization
             * to our multiplatform library.
             */
            override fun deserialize(
                json: JsonElement?,
                typeOfT: Type?,
                context: JsonDeserializationContext?,
            ): ComposablePage? {
                // A missing or JSON null element yields a null page rather than handing the text
                // "null" to the schema decoder.
                val jsonString = json?.takeUnless { it.isJsonNull }?.toString() ?: return null
                // Gson's tree is turned back into text so the multiplatform decoder can parse it;
                // the round trip costs one serialization per page.
                return Schema12.decodeJsonToComponentPage(jsonString)
            }
        }
    ).registerTypeAdapter(
        ClientValue::class.java,
        object : JsonDeserializer<ClientValue> {
            // With explicitNulls off, properties absent from the payload fall back to their
            // defaults instead of failing.
            private val jsonDeserializer = Json {
                explicitNulls = false
            }

            /**
             * Deserializer for a [ClientValue]. Delegates the actual heavy lifting of deserialization
             * to our multiplatform library.
             */
            override fun deserialize(
                json: JsonElement?,
                typeOfT: Type?,
                context: JsonDeserializationContext?,
            ): ClientValue? {
                // Null or JSON null input returns null, so a missing client value never reaches
                // the decoder.
                val jsonString = json?.takeUnless { it.isJsonNull }?.toString() ?: return null
                return jsonDeserializer.decodeFromString<ClientValue?>(jsonString)
            }
        }
    )
        .registerTypeAdapter(
            Component::class.java,
            object : JsonDeserializer<Component> {
                // This is a separate Json instance with the same settings as the ClientValue
                // deserializer, so changing one does not change the other.
                private val jsonDeserializer = Json {
                    explicitNulls = false
                }

                /**
                 * Deserializer for a [Component]. Delegates the actual heavy lifting of deserialization
                 * to our multiplatform library.
                 */
                override fun deserialize(
                    json: JsonElement?,
                    typeOfT: Type?,
                    context: JsonDeserializationContext?,
                ): Component? {
                    // Same null handling as the other deserializers: absent or JSON null gives a
                    // null component.
                    val jsonString = json?.takeUnless { it.isJsonNull }?.toString() ?: return null
                    return jsonDeserializer.decodeFromString<Component?>(jsonString)
                }
            }
        )
