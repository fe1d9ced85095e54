/*
 * Adapts generic TrackingItem objects to the Snowplow tracker. track works on a duplicate of the
 * item and merges in SnowplowTracker's common data as strings. It then builds the context entities
 * and maps the item to a CommonModels.Tracks.Snowplow model by track type. Both go to
 * SnowplowTracker.track. Each self-describing payload is built from only the keys its schema
 * needs.
 */
package uk.co.zalbezo.androidconsumersearch.service.analytics

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackType.COMPONENT_VIEWED
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackType.EVENT
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackType.PAGE
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackType.PRESTIGE
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackType.SCREEN
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackerDelegate
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey.ACTION
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey.COMPONENT_NAME
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey.LABEL
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey.PAGE_NAME
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey.PRESTIGE_NAME
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey.URL
import java.util.Objects

class SnowplowTrackerDelegate(
    private val snowplowTracker: SnowplowTracker
) : TrackerDelegate<TrackingItem> {

    /**
     * A null item is ignored. Merging happens on the duplicate rather than on item itself, and
     * putAll lets common keys overwrite same-named keys already in its map.
     */
    override fun track(item: TrackingItem?) {
        val trackingItem = item?.duplicate() ?: return

        val commonData = snowplowTracker.bindCommonTrackingData()
        trackingItem.dataMap.putAll(commonData.map { it.key.key to it.value.toString() })

        // Contexts are built after the merge, so they read the common data as well as the item's
        // own values.
        val contexts = createContexts(trackingItem)
        val newSnowplowModel = convertToNewSnowplowModel(trackingItem)

        snowplowTracker.track(newSnowplowModel, contexts)
    }

    /**
     * The when covers every track type, and each branch picks a schema or field and copies only
     * the keys that type needs.
     */
    private fun convertToNewSnowplowModel(trackingItem: TrackingItem): CommonModels.Tracks.Snowplow {
        return when (trackingItem.trackType) {
            EVENT -> {
                val schema = "iglu:uk.co.zalbezo/ui_interaction/jsonschema/1-0-3"
                // Keys use the snowplowKey names. A null value is dropped before the map becomes
                // text: if LABEL is missing, only the action entry remains. The payload is the
                // map's toString text in "{key=value}" form, not JSON.
                val dataMap = mapOf(
                    ACTION.snowplowKey to trackingItem.get(ACTION),
                    LABEL.snowplowKey to trackingItem.get(LABEL)
                )
                val data = dataMap.filterValues(Objects::nonNull).toString() // Remove null values

                CommonModels.Tracks.Snowplow(
                    type = trackingItem.trackType,
                    emptyList(),
                    schemaName = schema,
                    payload = data
                )
            }

            COMPONENT_VIEWED -> {
                // Only the component name goes into this payload; a null name leaves the text as
                // "{}".
                val schema = "iglu:uk.co.zalbezo/component_viewed/jsonschema/1-0-0"
                val dataMap = mapOf(
                    COMPONENT_NAME.snowplowKey to trackingItem.get(COMPONENT_NAME)
                )
                val data = dataMap.filterValues(Objects::nonNull).toString() // Remove null values

                CommonModels.Tracks.Snowplow(
                    type = trackingItem.trackType,
                    emptyList(),
                    schemaName = schema,
                    payload = data
                )
            }

            // A screen's name comes from PAGE_NAME; if that is null, SnowplowTracker.track sends
            // nothing.
            SCREEN -> CommonModels.Tracks.Snowplow(
                type = trackingItem.trackType,
                emptyList(),
                name = trackingItem.get(PAGE_NAME)
            )

            // The URL is passed on unchanged; a null URL makes SnowplowTracker.track skip the
            // event.
            PAGE -> CommonModels.Tracks.Snowplow(
                type = trackingItem.trackType,
                emptyList(),
                url = trackingItem.get(URL)
            )

            PRESTIGE -> {
                val schema = "iglu:uk.co.zalbezo/prestige/jsonschema/1-0-1"
                val dataMap = mapOf(
                    PRESTIGE_NAME.snowplowKey to trackingItem.get(PRESTIGE_NAME)
                )
                val data = dataMap.filterValues(Objects::nonNull).toString() // Remove null values

                // Typed as EVENT rather than PRESTIGE; SnowplowTracker.track sends both through
                // the same self-describing branch, and the prestige schema keeps the event
                // distinct.
                CommonModels.Tracks.Snowplow(
                    type = EVENT,
                    emptyList(),
                    schemaName = schema,
                    payload = data
                )
            }
        }
    }
}
