/*
 * Builds Snowplow context entries by pairing a schema URI from SnowplowSchemas with a JSON string
 * of a small payload. Each builder declares a local serializable payload class, fills it from its
 * arguments and encodes it with the default Json instance, so the JSON keys are the property
 * names.
 */
package uk.co.zalbezo.multiplatform.tracking.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Utility for building structured Snowplow context entries.
 *
 * These produce a [Snowplow.Context] holding an Iglu schema URI and the
 * JSON-encoded data for that schema.
 */
object SnowplowContexts {

    fun pageContext(channel: String, pageName: String): Snowplow.Context {
        // Keys follow declaration order, so pageContext("web", "home") encodes to
        // {"name":"home","channel":"web"}.
        @Serializable
        data class Payload(
            val name: String,
            val channel: String,
        )

        return Snowplow.Context(
            schemaName = SnowplowSchemas.pageContext,
            payload = Json.encodeToString(
                Payload(
                    name = pageName,
                    channel = channel,
                )
            )
        )
    }

    fun componentViewedContext(componentName: String): Snowplow.Context {
        // The property is named component_name so that the encoded key is that exact string, for
        // example {"component_name":"hero"}.
        @Serializable
        data class Payload(
            val component_name: String,
        )

        return Snowplow.Context(
            schemaName = SnowplowSchemas.componentViewed,
            payload = Json.encodeToString(
                Payload(
                    component_name = componentName,
                )
            )
        )
    }

    fun eventContext(action: String, label: String): Snowplow.Context {
        @Serializable
        data class Payload(
            val action: String,
            val label: String,
        )

        // Event contexts are sent under the uiInteraction schema.
        return Snowplow.Context(
            schemaName = SnowplowSchemas.uiInteraction,
            payload = Json.encodeToString(
                Payload(
                    action = action,
                    label = label,
                )
            )
        )
    }
}
