/*
 * Builds the Snowplow contexts for a composable tracking event and hands them, with the event, to
 * SnowplowTracker. track asks the tracker for its common tracking data map and derives user,
 * device, dark mode and experiment contexts from it. It then appends one context per supplied
 * context that has a non-blank schema name, drops nulls, and passes the list back to the same
 * tracker. The keys read here must hold a String, or a Boolean for DARK_MODE_ACTIVATED, or null;
 * any other value makes the casts throw.
 */
package uk.co.zalbezo.androidconsumersearch.service.analytics

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import com.snowplowanalytics.snowplow.payload.TrackerPayload
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey

class ComposableSnowplowTrackerDelegate(
    private val snowplowTracker: SnowplowTracker
) {

    private fun createComposableContexts(
        dataMap: Map<TrackingKey, Any?>,
        contexts: List<CommonModels.Tracks.Snowplow.Context>?
    ): MutableList<SelfDescribingJson> {


        // The user context always comes first and is never null; device and dark mode entries may
        // be null and are removed by the filter at the end.
        val list: MutableList<SelfDescribingJson?> =
            mutableListOf(
                createComposableUserContext(dataMap),
                createComposableDeviceContext(dataMap),
                createDarkModeContext(dataMap)
            )

        list.addAll(createComposableExperimentContexts(dataMap))
        // Supplied contexts go after the derived ones. A null list adds nothing, and an entry with
        // a null or blank schema name becomes null and is filtered out.
        list.addAll(contexts?.map { context ->
            val schemaName = context.schemaName
            val payloadMap = context.getPayloadMap()

            if (schemaName.isNullOrBlank()) {
                return@map null
            }
            TrackerPayload().apply {
                // A context with no payload map still produces a self-describing JSON, carrying an
                // empty payload.
                if (payloadMap != null) {
                    addMap(payloadMap)
                }
            }.let { trackerPayload ->
                SelfDescribingJson(schemaName, trackerPayload)
            }

        } ?: mutableListOf())

        return list.filterNotNull()
            .toMutableList()
    }

    /**
     * Returns null when DEVICE_ID is absent, so no device context is sent.
     */
    private fun createComposableDeviceContext(dataMap: Map<TrackingKey, Any?>): SelfDescribingJson? {

        val deviceId: String? =
            dataMap[TrackingKey.DEVICE_ID] as String?

        deviceId?.let {
            return SelfDescribingJson(
                "iglu:uk.co.zalbezo/device_context/jsonschema/1-0-0",
                mapOf(TrackingKey.DEVICE_ID.snowplowKey to dataMap[TrackingKey.DEVICE_ID])
            )
        } ?: kotlin.run {
            return null
        }
    }

    /**
     * Variants are joined by '-', so "a-b" yields two experiment contexts with variant "a" and
     * "b"; a missing value gives an empty list.
     */
    private fun createComposableExperimentContexts(dataMap: Map<TrackingKey, Any?>): List<SelfDescribingJson> {

        val experimentVariant: String? =
            dataMap[TrackingKey.EXPERIMENT_VARIANT] as String?

        return experimentVariant?.split("-")?.map { variant ->
            SelfDescribingJson(
                "iglu:uk.co.zalbezo/experiment/jsonschema/1-0-0",
                mapOf("variant" to variant)
            )
        } ?: emptyList()
    }

    /**
     * Logged-in status is true only for a non-blank URS id. The id field falls back to DEVICE_ID,
     * so with no URS id and device "d1" it sends false and "d1". A missing session id is dropped.
     */
    private fun createComposableUserContext(dataMap: Map<TrackingKey, Any?>): SelfDescribingJson {

        val ursId =
            dataMap[TrackingKey.URS_ID] as String?

        val loggedInStatus = TrackingKey.LOGGED_IN_STATUS.snowplowKey to StringUtils.isNotBlank(ursId)

        val ursIdPair =
            TrackingKey.URS_ID.snowplowKey to (ursId
                ?: dataMap[TrackingKey.DEVICE_ID])

        val sessionId = TrackingKey.SESSION_ID.snowplowKey to dataMap[TrackingKey.SESSION_ID]

        val map = mutableMapOf<String, Any?>(
            loggedInStatus,
            ursIdPair,
            sessionId
        )
            .filterValues { it != null }

        return SelfDescribingJson(
            "iglu:uk.co.zalbezo/user_context/jsonschema/1-0-1",
            map
        )
    }

    /**
     * Yields a context only when both the theme setting and the dark mode flag are present; if
     * either is missing, the result is null.
     */
    private fun createDarkModeContext(dataMap: Map<TrackingKey, Any?>): SelfDescribingJson? {
        val themeSetting = dataMap[TrackingKey.THEME_SETTING] as String?
        val darkModeActivated = dataMap[TrackingKey.DARK_MODE_ACTIVATED] as Boolean?

        return themeSetting?.let {
            darkModeActivated?.let {

                SelfDescribingJson(
                    "iglu:uk.co.zalbezo/dark_mode/jsonschema/1-0-0",
                    mapOf(
                        TrackingKey.DARK_MODE_ACTIVATED.snowplowKey to darkModeActivated,
                        TrackingKey.THEME_SETTING.snowplowKey to themeSetting
                    )
                )

            } ?: null
        }
    }

    fun track(
        snowplowData: CommonModels.Tracks.Snowplow
    ) {

        // This map supplies every value the private builders above read.
        val dataMap: Map<TrackingKey, Any?> = snowplowTracker.bindCommonTrackingData()

        val contexts: MutableList<SelfDescribingJson> =
            createComposableContexts(dataMap, snowplowData.contexts)

        snowplowTracker.track(snowplowData, contexts)
    }
}
