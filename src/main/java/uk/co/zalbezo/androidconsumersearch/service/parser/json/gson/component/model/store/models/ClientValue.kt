/*
 * Models a value decoded from JSON by a type tag and read back through checked conversions. Each
 * subclass wraps one kind of value and overrides only its own as* method. Any other as* call falls
 * to the base version, which logs an InvalidTypeException, passes it to the caller's onError
 * callback and returns null. ListVal runs an element conversion over each item and fails the whole
 * list if any element fails. The nested Adapter maps tag strings to subclasses, reads a list first
 * as raw JSON objects, then decodes each element back through the same adapter.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels.SelectorItem
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.interfaces.DataStore

@Suppress("TooGenericExceptionCaught")
@JsonAdapter(ClientValue.Adapter::class)
sealed class ClientValue : Serializable, TypedObject {

    //region partial data type conversions
    abstract val value: Any?

    fun hasNullValue() = value == null

    /**
     * Compares runtime classes only, so IntVal(1) and IntVal(null) match; ListVal overrides this
     * to look at its elements.
     */
    open fun typeMatches(other: ClientValue) = this::class == other::class

    /**
     * Base conversions are the failure path: a subclass that holds the requested kind overrides
     * the method to return its value, and every other subclass reaches this code. A null return
     * therefore means either a wrong type, which also calls onError, or a right type holding null,
     * which does not.
     */
    open fun asBool(onError: (Exception) -> Unit): Boolean? {
        val e = DataStore.InvalidTypeException(
            "value",
            Boolean::class.simpleName ?: "",
            this::class.simpleName ?: ""
        )
        logCastError(e)
        onError(e)
        return null
    }

    open fun asString(onError: (Exception) -> Unit): String? {
        val e = DataStore.InvalidTypeException(
            "value",
            String::class.simpleName ?: "",
            this::class.simpleName ?: ""
        )
        logCastError(e)
        onError(e)
        return null
    }

    open fun asInt(onError: (Exception) -> Unit): Int? {
        val e = DataStore.InvalidTypeException(
            "value",
            Int::class.simpleName ?: "",
            this::class.simpleName ?: ""
        )
        logCastError(e)
        onError(e)
        return null
    }

    open fun asSelectorItem(onError: (Exception) -> Unit): SelectorItem? {
        val e = DataStore.InvalidTypeException(
            "value",
            SelectorItem::class.simpleName ?: "",
            this::class.simpleName ?: ""
        )
        logCastError(e)
        onError(e)
        return null
    }

    /**
     * All four list conversions report the expected type as "List", so the exception does not say
     * which element type was asked for.
     */
    open fun asBoolList(onError: (Exception) -> Unit): List<Boolean>? {
        val e = DataStore.InvalidTypeException(
            "value",
            List::class.simpleName ?: "",
            this::class.simpleName ?: ""
        )
        logCastError(e)
        onError(e)
        return null
    }

    open fun asStringList(onError: (Exception) -> Unit): List<String>? {
        val e = DataStore.InvalidTypeException(
            "value",
            List::class.simpleName ?: "",
            this::class.simpleName ?: ""
        )
        logCastError(e)
        onError(e)
        return null
    }

    open fun asIntList(onError: (Exception) -> Unit): List<Int>? {
        val e = DataStore.InvalidTypeException(
            "value",
            List::class.simpleName ?: "",
            this::class.simpleName ?: ""
        )

        logCastError(e)
        onError(e)
        return null
    }

    open fun asSelectorItemList(onError: (Exception) -> Unit): List<SelectorItem>? {
        val e = DataStore.InvalidTypeException(
            "value",
            List::class.simpleName ?: "",
            this::class.simpleName ?: ""
        )
        logCastError(e)
        onError(e)
        return null
    }

    /**
     * Each failed cast is written both to the debug log and to the crash-report log under the key
     * "ClientValueCastError".
     */
    private fun logCastError(exception: Exception) {
        LogFactory.d(exception.message)
        LogFactory.logCrashlytics(
            "ClientValueCastError",
            exception.message
        )
    }

    @Suppress("UNUSED")
    private inline fun <reified T : Any> typeError(onError: (Exception) -> Unit): T? {
        val expected = T::class.simpleName ?: ""
        val actual = this::class.simpleName ?: ""

        val e = DataStore.InvalidTypeException("value", expected, actual)
        logCastError(e)
        onError(e)
        return null
    }
    //endregion

    data class BoolVal(override val value: Boolean? = null) : ClientValue() {
        override val parseType = "BOOLEAN"

        override fun asBool(onError: (Exception) -> Unit) = value
    }

    data class IntVal(override val value: Int? = null) : ClientValue() {
        override val parseType = "INT"

        override fun asInt(onError: (Exception) -> Unit) = value
    }

    data class StringVal(override val value: String? = null) : ClientValue() {
        override val parseType: String = "STRING"

        override fun asString(onError: (Exception) -> Unit) = value
    }

    data class SelectorItemVal(override val value: SelectorItem? = null) : ClientValue() {
        override val parseType: String = "SELECTOR_ITEM"

        override fun asSelectorItem(onError: (Exception) -> Unit) = value

        constructor(
            key: String = "",
            text: String = "",
            help: String? = null,
            helpHasHTML: Boolean = false
        ) : this(SelectorItem(key, text, help, helpHasHTML))
    }

    /**
     * Holds already-decoded elements; the Adapter builds it from UnparsedList, never straight from
     * the "LIST" tag.
     */
    data class ListVal<T : ClientValue>(override val value: List<T>? = null) : ClientValue() {
        override val parseType = "LIST"

        @Suppress("UNCHECKED_CAST")
        private fun <T> asList(
            onError: (Exception) -> Unit,
            parseFun: (ClientValue, (Exception) -> Unit) -> T?
        ): List<T>? {
            // Only the last element error is kept, so onError runs once per list even when several
            // elements fail; each failure is still logged separately by the base conversion.
            var lastEx: Exception? = null
            value?.let {
                if (value.isNotEmpty()) {
                    // mapNotNull drops elements whose own value is null without an error:
                    // [IntVal(1), IntVal(null), IntVal(3)].asIntList gives [1, 3].
                    return value.mapNotNull { parseFun(it) { ex -> lastEx = ex } }.apply {
                        // Any element error makes asList return null after calling onError:
                        // [IntVal(1), StringVal("a")].asIntList calls onError once and yields
                        // null.
                        lastEx?.let { ex -> return onError(ex).let { null } }
                    }
                }
            }
            // Reached for a null or empty list, returning null without calling onError.
            return null
        }

        override fun asBoolList(onError: (Exception) -> Unit) = asList(onError, ClientValue::asBool)

        override fun asStringList(onError: (Exception) -> Unit) =
            asList(onError, ClientValue::asString)

        override fun asIntList(onError: (Exception) -> Unit) = asList(onError, ClientValue::asInt)

        override fun asSelectorItemList(onError: (Exception) -> Unit) =
            asList(onError, ClientValue::asSelectorItem)

        override fun typeMatches(other: ClientValue): Boolean {
            return if (other is ListVal<*>) {
                // Only the first elements are compared, so a mixed list can match a list whose
                // first element has the same type.
                val list = value?.firstOrNull()
                val otherList = other.value?.firstOrNull()
                // If either list is null or empty the result is true: ListVal(emptyList()) matches
                // ListVal(listOf(IntVal(1))).
                list?.let { listVal ->
                    otherList?.let { listVal.typeMatches(it) }
                } ?: true
            } else {
                false
            }
        }
    }

    class Adapter : TypedObjectJsonAdapter<ClientValue>(ClientValue::class.java) {
        /**
         * Each subclass is created with default values just to read its tag. "LIST" maps to
         * UnparsedList rather than ListVal.
         */
        override val typeMap: Map<String, Class<out ClientValue>> = mapOf(
            BoolVal().parseType to BoolVal::class.java,
            IntVal().parseType to IntVal::class.java,
            StringVal().parseType to StringVal::class.java,
            SelectorItemVal().parseType to SelectorItemVal::class.java,
            UnparsedList().parseType to UnparsedList::class.java
        )

        /**
         * Reads the JSON element at the reader and keeps a primitive as its string and any other
         * element as its JSON text, wrapping the result in UnsupportedType.
         */
        override fun onUnsupportedType(jsonReader: JsonReader?) =
            JsonParser.parseReader(jsonReader).let {
                UnsupportedType(if (it.isJsonPrimitive) it.asString else it.toString())
            }

        /**
         * Shares the "LIST" tag so a list's elements are first read as raw JSON objects, before
         * their own tags are looked at.
         */
        data class UnparsedList(override val value: List<JsonObject>? = null) : ClientValue() {
            override val parseType = "LIST"
        }

        @Suppress("UNCHECKED_CAST")
        override fun read(reader: JsonReader?): ClientValue? {
            // Replaces an UnparsedList with a typed ListVal and returns every other result
            // unchanged.
            return super.read(reader)?.let {
                when (it) {
                    is UnparsedList -> parseTypedList(it)
                    else -> it
                }
            }
        }

        private fun parseTypedList(raw: UnparsedList) = ListVal(raw.value?.map {
            // Gson picks up the @JsonAdapter annotation on ClientValue, so each element is
            // dispatched through this Adapter by its own tag, and nested lists become nested
            // ListVal values. A null raw list gives ListVal(null).
            Gson().fromJson(it, ClientValue::class.java)
        })
    }

    /**
     * Its tag "UNSUPPORTED" is absent from typeMap; the value keeps the unread JSON as text.
     */
    data class UnsupportedType(override val value: String, override val parseType: String = "UNSUPPORTED") : ClientValue()
}
