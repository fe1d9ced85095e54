/*
 * Converts a Snowplow model into a Schema12.Tracks that holds only its Snowplow part, attaching a
 * page context built from the channel and page name. Events carry their action and label as
 * payload and schema name. Screens carry a name and choose their contexts by contextStrategy.
 */
@file:JvmName("TrackingImplKt")

package uk.co.zalbezo.multiplatform.tracking

import kotlin.jvm.JvmName
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.tracking.models.Snowplow
import uk.co.zalbezo.multiplatform.tracking.models.SnowplowContexts

/**
 * Returns a pair only when both values are non-null; otherwise it returns null.
 */
private fun <A : Any, B : Any> A?.pairIfNotNull(other: B?): Pair<A, B>? {
    return if (this != null && other != null) Pair(this, other) else null
}

fun TrackingImpl.makeTrack(snowplow: Snowplow): Schema12.Tracks {
    val snowplowType: Schema12.Tracks.Snowplow = when (snowplow) {
        is Snowplow.Event -> {
            val snowplowContexts: List<Snowplow.Context> = snowplow.contexts

            // Added only when both pageName and channel are present. If either is missing, the
            // page context is dropped rather than failing.
            val pageContext: Snowplow.Context? = snowplow.pageName
                ?.let { it.pairIfNotNull(snowplow.channel) }
                ?.let { (pageName, channel) -> SnowplowContexts.pageContext(channel = channel, pageName = pageName) }

            // The page context goes last, after the event's own contexts.
            val allSnowplowContexts = snowplowContexts + listOfNotNull(pageContext)

            val eventContext = SnowplowContexts.eventContext(
                action = snowplow.action.rawValue,
                label = snowplow.label,
            )

            Schema12.Tracks.Snowplow(
                payload = eventContext.payload,
                schemaName = eventContext.schemaName,
                name = null,
                type = Schema12.Tracks.Snowplow.TrackType.Event,
                contexts = allSnowplowContexts.map { Schema12.Tracks.Snowplow.Context(it.payload, it.schemaName) }
            )
        }

        is Snowplow.Screen -> {
            val pageContext = SnowplowContexts.pageContext(
                channel = snowplow.channel,
                pageName = snowplow.name
            )

            // Append keeps the model's own contexts and adds the page context last. Replace uses
            // only the own contexts. Default ignores them and sends just the page context.
            val allContexts = when (snowplow.contextStrategy) {
                Snowplow.Screen.ContextStrategy.Append -> snowplow.contexts + pageContext
                Snowplow.Screen.ContextStrategy.Replace -> snowplow.contexts
                Snowplow.Screen.ContextStrategy.Default -> listOf(pageContext)
            }

            Schema12.Tracks.Snowplow(
                name = snowplow.name,
                payload = null,
                schemaName = null,
                type = Schema12.Tracks.Snowplow.TrackType.Screen,
                contexts = allContexts.map { Schema12.Tracks.Snowplow.Context(it.payload, it.schemaName) }
            )
        }
    }

    // Only the Snowplow part is filled; the other three arguments are null.
    return Schema12.Tracks(
        null,
        null,
        snowplowType,
        null,
    )
}
