/*
 * Models client-side actions as a sealed hierarchy in which each subclass names its own parseType
 * string. Adapter, attached through @JsonAdapter, maps those strings to subclasses through
 * TypedObjectJsonAdapter and passes unmapped types to onUnsupportedType. Composite and Conditional
 * hold other actions, so actions can nest into a tree.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader

import java.io.Serializable

@JsonAdapter(ClientAction.Adapter::class)
sealed class ClientAction : Serializable, TypedObject {

    data class Composite(
        val items: List<ClientAction> = emptyList()
    ) : ClientAction() {
        override val parseType: String = "COMPOSITE"
    }

    /**
     * Its defaults are a Not() condition and two empty Composite branches.
     */
    data class Conditional(
        val condition: ClientExpression = ClientExpression.Not(),
        val onTrue: ClientAction = Composite(),
        val onFalse: ClientAction = Composite()
    ) : ClientAction() {
        override val parseType: String = "CONDITIONAL"
    }

    data class ExecuteAction(
        val name: String = ""
    ) : ClientAction() {
        override val parseType: String = "EXECUTE_ACTION"
    }

    data class ExecuteUri(
        val uri: String = ""
    ) : ClientAction() {
        override val parseType: String = "EXECUTE_URI"
    }

    data class Set(
        /** Name of property which should be updated **/
        val target: String = "",
        /** New value of property **/
        val newValue: ClientValue? = null
    ) : ClientAction() {
        override val parseType: String = "SET"
    }

    data class Delay(
        val duration: Int = 0,
        val onDelayFinished: String = ""
    ) : ClientAction() {
        override val parseType: String = "DELAY"
    }

    data class UnsupportedType(
        val data: String
    ) : ClientAction() {
        override val parseType: String = "UNSUPPORTED"
    }

    class Adapter : TypedObjectJsonAdapter<ClientAction>(ClientAction::class.java) {

        /**
         * Builds the lookup by creating each mapped subclass with its defaults and keying its
         * class by parseType, for example "DELAY" to Delay; UnsupportedType is left out because
         * its data has no default.
         */
        override val typeMap: Map<String, Class<out ClientAction>> = listOf(
            Composite(),
            Conditional(),
            ExecuteAction(),
            ExecuteUri(),
            Set(),
            Delay()
        ).associate { Pair(it.parseType, it::class.java) }

        /**
         * Kotlin's toString on a null reader gives "null", so data is never null.
         */
        override fun onUnsupportedType(jsonReader: JsonReader?): UnsupportedType {
            return UnsupportedType(data = jsonReader.toString())
        }
    }
}
