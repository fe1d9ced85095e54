/*
 * Models tracking payloads as a closed hierarchy in which each Event or Screen subclass fixes its
 * Type through the base constructor and passes its contexts up, so callers can branch on the
 * subclass and still read contexts the same way.
 */
package uk.co.zalbezo.multiplatform.tracking.models

sealed class Snowplow(val type: Type, open val contexts: List<Context>) {

    data class Event(val action: Action, val label: String, val channel: String? = null, override val contexts: List<Context> = emptyList(), val pageName: String? = null) : Snowplow(Type.Event, contexts)
    data class Screen(val name: String, val channel: String, val contextStrategy: ContextStrategy = ContextStrategy.Default, override val contexts: List<Context> = emptyList()) : Snowplow(Type.Screen, contexts) {
        enum class ContextStrategy {
            Append,
            Default,
            Replace
        }
    }

    /**
     * rawValue keeps a fixed string for each kind, separate from the constant's name.
     */
    enum class Type(val rawValue: String) {
        Event("EVENT"),
        Screen("SCREEN")
    }

    enum class Action(val rawValue: String) {
        Click("click"),
        Custom("custom"),
        Submit("submit"),
        Swipe("swipe");
    }

    /**
     * The payload is a plain String, so this class enforces no structure on it.
     */
    data class Context(val schemaName: String, val payload: String)
}
