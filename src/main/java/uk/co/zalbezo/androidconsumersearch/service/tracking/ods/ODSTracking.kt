/*
 * Builds ODS tracking payloads and sends them. Either createODSTrackBuilder overload wraps a new
 * ODSDataBuilder in an ODSTrackBuilder. track then fires TRACK_ODS on the event bus with that
 * builder under ODS_TRACK_DATA, where ODSTrack reads it back. getExperimentIds separately turns
 * the app version and the A/B test manager's tracking value into a list of experiment ids.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.ods

import org.apache.commons.lang3.StringUtils
import org.koin.java.KoinJavaComponent

import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil

/**
 * Builds ODS tracking data and emits ODS track events
 */
object ODSTracking {

/**
 * String overload: event and subtype are stored as given. When journeyContext is omitted it
 * defaults to TrackingUtil's current context, evaluated at each such call.
 */
@JvmStatic
@JvmOverloads
fun createODSTrackBuilder(appPreferences: AppPreferences?,
                          sessionUID: String?,
                          event: String,
                          eventSubType: String,
                          userAgent: String?,
                          appVersion: String?,
                          searchCriteria: SearchCriteria? = null,
                          publicReference: String? = null,
                          advertiserId: String? = null,
                          reverseGeoPostcodeFromServer: String?,
                          journeyContext: JourneyContext = TrackingUtil.getCurrentJourneyContext(),
): ODSTrackBuilder {
    return ODSTrackBuilder(
        ODSDataBuilder(
            appPreferences,
            sessionUID,
            event,
            eventSubType,
            userAgent,
            appVersion,
            journeyContext,
            searchCriteria,
            publicReference,
            advertiserId,
            reverseGeoPostcodeFromServer
        )
    )
}

/**
 * Enum overload: stores event.name and eventSubType.name, so HandsetEvent.CLICK_TO_CALL becomes
 * "CLICK_TO_CALL". Otherwise it builds the same data as the string overload.
 */
@JvmStatic
@JvmOverloads
fun createODSTrackBuilder(appPreferences: AppPreferences?,
                          sessionUID: String?,
                          event: HandsetEvent,
                          eventSubType: ODSEventSubType,
                          userAgent: String?,
                          appVersion: String?,
                          searchCriteria: SearchCriteria? = null,
                          publicReference: String? = null,
                          advertiserId: String? = null,
                          reverseGeoPostCodeFromServer: String?,
                          journeyContext: JourneyContext = TrackingUtil.getCurrentJourneyContext()
): ODSTrackBuilder {
    return ODSTrackBuilder(
        ODSDataBuilder(
            appPreferences,
            sessionUID,
            event.name,
            eventSubType.name,
            userAgent,
            appVersion,
            journeyContext,
            searchCriteria,
            publicReference,
            advertiserId,
            reverseGeoPostCodeFromServer
        )
    )
}


@JvmStatic
fun getExperimentIds(appVersion: String?): List<String> {

    // The ABTestManager is fetched from the Koin container on every call.
    val abTestsManager = KoinJavaComponent.get<ABTestManager>(ABTestManager::class.java)

    // Splits on "-" and drops blank pieces, so "a--b" gives ["a", "b"] and an all-blank value
    // gives no ids.
    val ids = abTestsManager.abTrackingValue
            .split("-")
            .filter{ !StringUtils.isBlank(it) }

    // With a version, every dot becomes an underscore and "v" is prefixed, so "5.12.1" with "a-b"
    // gives ["v5_12_1", "a", "b"]. A null version returns only the test ids.
    return if (appVersion != null) listOf("v" + appVersion.replace(".", "_")).plus(ids) else ids
}


@JvmStatic
fun track(eventBus: EventBus?, data: ODSTrackBuilder) {
    // A null event bus makes this a no-op, so nothing is tracked.
    eventBus?.activateSystemEvent(
        SystemEvent.TRACK_ODS,
        EventBus.createEventParam(EventKey.ODS_TRACK_DATA, data)
    )
}
}
