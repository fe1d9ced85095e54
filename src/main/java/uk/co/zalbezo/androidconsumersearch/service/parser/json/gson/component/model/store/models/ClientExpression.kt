package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader

import java.io.Serializable

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.interfaces.DataStore
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * Gson routes every ClientExpression through Adapter, so nested items of And, Or and Not are
 * resolved by their parse type as well.
 */
@JsonAdapter(ClientExpression.Adapter::class)
sealed class ClientExpression : Serializable, TypedObject {
    /**
     * Common interface for all types of Expressions. All expressions must provide an evaluate implementation.
     *
     * @param store Contains all of the parameters from a related query
     */
    abstract fun evaluate(store: DataStore): Boolean

    /**
     * And Expression
     *
     * @param items multiple expressions logically ANDed together
     */
    class And(val items: List<ClientExpression> = emptyList()) : ClientExpression() {
        /**
         * An empty And evaluates true, since no item can fail.
         */
        override val parseType: String = "AND"

        /**
         * Evaluates true only if all aggregated expressions evaluate true
         */
        override fun evaluate(store: DataStore): Boolean = !items.any { !it.evaluate(store) }
    }

    /**
     * Or Expression
     *
     * @param items multiple expressions logically ORed together
     */
    class Or(val items: List<ClientExpression> = emptyList()) : ClientExpression() {
        /**
         * An empty Or evaluates false, since no item can succeed.
         */
        override val parseType: String = "OR"

        /**
         * Evaluates true only if any of the aggregated expressions evaluate true
         */
        override fun evaluate(store: DataStore): Boolean = items.any { it.evaluate(store) }
    }

    /**
     * Equals Expression
     *
     * @param expected expected value that will be used for comparison. Uses the whole Value interface rather than
     * specific types in case we need to check for existence/non-existence/null
     * @param key the key in the store that is used to retrieve an actual value to compare with the expected value
     */
    class Equals(val key: String = "", val expected: ClientValue? = null) : ClientExpression() {
        override val parseType: String = "EQUALS"

        /**
         * If values retrieved from the expression-provided key match - evaluates true
         */
        override fun evaluate(store: DataStore): Boolean = store.getValue(key)?.let {
            // The stored value is compared with the expected one; with no expected value the match
            // succeeds only when the stored value is itself null-valued; a key missing from the
            // store is false either way.
            expected?.value == when (it) {
                is Schema12.ClientValue.StringVal -> it.value
                is Schema12.ClientValue.IntVal -> it.value
                is Schema12.ClientValue.BoolVal -> it.value
            }
        } ?: false
    }

    /**
     * Not Expression
     *
     * @param expression negates the expression passed into this Not expression
     */
    class Not(val expression: ClientExpression = Or()) : ClientExpression() {
        /**
         * The default wraps an empty Or, which is false, so a bare Not evaluates true.
         */
        override val parseType: String = "NOT"

        /**
         * Negates the wrapped expression
         */
        override fun evaluate(store: DataStore) = !expression.evaluate(store)
    }

    /**
     * RegexMatches Expression
     *
     * @param pattern the regex pattern to match on
     * @param key the key in the store that is used to retrieve the test value to check
     */
    class RegexMatches(val key: String = "", val pattern: String = "") : ClientExpression() {
        /**
         * contains() finds the pattern anywhere in the value, so anchors are needed for a
         * whole-string match; a missing string evaluates false.
         */
        override val parseType: String = "REGEX_MATCHES"

        /**
         * If the value provided in the DataStore matches the regex pattern provided - evaluates true
         */
        override fun evaluate(store: DataStore): Boolean = store.getString(key)?.contains(Regex(pattern)) ?: false
    }

    /**
     * Typed object JSON Adapter implementation for expressions
     */
    class Adapter : TypedObjectJsonAdapter<ClientExpression>(ClientExpression::class.java) {
        /**
         * Unknown types decode to UnsupportedType, which never matches, so they fail the condition
         * rather than the parse.
         */
        override fun onUnsupportedType(jsonReader: JsonReader?): UnsupportedType = UnsupportedType()
        /**
         * Keys come from getParseType() on default instances, so each subclass needs a no-arg
         * constructor and a unique parse type to be listed here.
         */
        override val typeMap: Map<String, Class<out ClientExpression>> = mapOf(
            And().parseType to And::class.java,
            Or().parseType to Or::class.java,
            Equals().parseType to Equals::class.java,
            Not().parseType to Not::class.java,
            RegexMatches().parseType to RegexMatches::class.java
        )
    }

    /**
     * Default type of expression which will never match
     */
    class UnsupportedType : ClientExpression() {
        /**
         * This tag is not in typeMap, so it is only produced by onUnsupportedType.
         */
        override val parseType = "UNSUPPORTED"
        override fun evaluate(store: DataStore): Boolean = false
    }
}
