/*
 * Converts the schema's tracking block into the CommonModels tracking model, mapping its Snowplow,
 * Branch, Lorrovia and ODS sections independently. A missing section stays null, and a null input
 * returns null.
 */
package uk.co.zalbezo.composable.components

import java.util.Locale
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackType
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

fun Schema12.Tracks?.toTracks(): CommonModels.Tracks? {
    return this?.let { input ->
        val snowplow = input.snowplow?.let {
            // The track type is matched by uppercasing the enum name with Locale.ROOT, which
            // avoids locale-specific case rules, and then calling TrackType.valueOf, which throws
            // if no constant matches. The last positional argument is passed as null.
            CommonModels.Tracks.Snowplow(
                type = TrackType.valueOf(it.type.name.uppercase(Locale.ROOT)),
                contexts = it.contexts.map { context ->
                    CommonModels.Tracks.Snowplow.Context(
                        schemaName = context.schemaName,
                        payload = context.payload
                    )
                },
                schemaName = it.schemaName,
                name = it.name,
                payload = it.payload,
                null,
            )
        }
        val branch = input.branch?.let {
            CommonModels.Tracks.Branch(
                alias = it.alias,
                canonicalIdentifier = it.canonicalIdentifier,
                customData = it.customData,
                eventName = it.eventName,
            )
        }
        val lorrovia = input.lorrovia?.let {
            CommonModels.Tracks.Lorrovia(
                eventName = it.eventName,
            )
        }
        // Reads the ODS map by four fixed keys; an absent key gives a null field, and any other
        // keys are ignored.
        val ods = input.ods?.let {
            CommonModels.Tracks.Ods(
                advertiserId = it["advertiserId"],
                eventSubType = it["eventSubType"],
                eventType = it["eventType"],
                publicReference = it["publicReference"],
            )
        }

        // Snowplow, Branch and ODS are passed by position, and Lorrovia by name.
        return@let CommonModels.Tracks(snowplow, branch, ods, lorrovia = lorrovia)
    }
}
