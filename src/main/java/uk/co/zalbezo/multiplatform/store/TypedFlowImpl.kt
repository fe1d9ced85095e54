/*
 * Exposes one upstream stream of JSON elements both as itself, through delegation, and as typed
 * flows for booleans, doubles, ints, strings and selector-item lists. Each typed property maps
 * every upstream element through the shared conversion helper, which returns the converted value
 * or null and logs a warning when a non-null element gives no value.
 */
package uk.co.zalbezo.multiplatform.store

import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import uk.co.zalbezo.multiplatform.store.models.SelectorItem

public class TypedFlowImpl(
    internal val flow: Flow<JsonElement>,
) : Flow<JsonElement> by flow, TypedFlow {
    /**
     * The getter builds a new mapped flow on every access, so each collector collects the upstream
     * flow separately.
     */
    override val boolean: Flow<Boolean?>
        get() = flow.map {
            it.logErrorIfCantConvertAndReturn("boolean") { json -> json.jsonPrimitive.booleanOrNull }
        }

    override val double: Flow<Double?>
        get() = flow.map {
            it.logErrorIfCantConvertAndReturn("double") { json -> json.jsonPrimitive.doubleOrNull }
        }

    override val int: Flow<Int?>
        get() = flow.map {
            // A primitive such as 3.5 or "abc" gives null here, so a warning is logged.
            it.logErrorIfCantConvertAndReturn("int") { json -> json.jsonPrimitive.intOrNull }
        }

    override val selectorItemList: Flow<List<SelectorItem>?>
        get() = flow.map {
            // Unlike the primitive views, a mismatched element makes decoding throw to the
            // collector rather than yield null.
            it.logErrorIfCantConvertAndReturn("List<SelectorItem>") { json ->
                Json.decodeFromJsonElement<List<SelectorItem>>(json)
            }
        }

    override val string: Flow<String?>
        get() = flow.map {
            it.logErrorIfCantConvertAndReturn("string") { json -> json.jsonPrimitive.contentOrNull }
        }

    // Warns when a non-null element converts to null.
    @PublishedApi
    internal inline fun <T> JsonElement.logErrorIfCantConvertAndReturn(
        expectedType: String,
        convert: (JsonElement) -> T,
    ): T = convert(this).also {
        // JsonNull is excluded, so an explicit null passes through without a warning.
        if (this !is JsonNull && it == null) {
            Napier.w { "$this cannot be converted to $expectedType" }
        }
    }
}
