package uk.co.zalbezo.multiplatform.tracking.models

/**
 * Schema URIs for the Iglu Schema Registry.
 */
object SnowplowSchemas {
    /** Page context schema. */
    const val pageContext = "iglu:uk.co.zalbezo/page_context/jsonschema/1-0-1"

    /** UI interaction schema. */
    const val uiInteraction = "iglu:uk.co.zalbezo/ui_interaction/jsonschema/1-0-3"

    /** Component viewed schema. */
    const val componentViewed = "iglu:uk.co.zalbezo/component_viewed/jsonschema/1-0-0"
}
