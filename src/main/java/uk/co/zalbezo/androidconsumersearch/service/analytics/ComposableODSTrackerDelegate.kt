/*
 * Sends ODS tracking events for composable screens. track combines application-wide state, namely
 * preferences, the Snowplow session id, user agent, app version, current search criteria and
 * reverse-geocoded postcode, with the model's public reference and advertiser id into a builder.
 * It then posts the builder's data through CwsClient on a background coroutine. CWS error
 * responses and network failures are passed to tracking.crashlyticsNonFatal, and other exceptions
 * are not caught here.
 */
package uk.co.zalbezo.androidconsumersearch.service.analytics

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTracking
import uk.co.zalbezo.androidconsumersearch.util.wrappers.Tracking

/**
 * Responsible for ODS analytics reporting for composable fragments
 */
@StabilityInferred(parameters = 0)
class ComposableODSTrackerDelegate(
    private val application: ConsumerSearchApplication,
    private val cwsClient: CwsClient,
    private val tracking: Tracking = Tracking.createInstance(application.eventBus),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Send an ODS request
     *
     * @param odsData the ODS request object
     */
    fun track(odsData: CommonModels.Tracks.Ods) {
        val eventType = odsData.eventType
        val eventSubType = odsData.eventSubType
        // Both fields are required; if either is null the call returns without sending or logging
        // anything.
        if (eventType != null && eventSubType != null) {
            // The builder is made on the calling thread, so it captures the session, search
            // criteria and postcode as they are at call time.
            val trackBuilder = ODSTracking.createODSTrackBuilder(
                application.applicationPreferences,
                application.snowplowTracker.sessionId,
                eventType,
                eventSubType,
                application.applicationPreferences.userAgent,
                application.version,
                application.searchManager.searchCriteria,
                odsData.publicReference,
                odsData.advertiserId,
                application.applicationPreferences.reverseGeocodedPostcode
            )
            // A new scope is created for each call and is tied to no lifecycle, so the post runs
            // on the injected dispatcher (IO by default) even after the caller has gone.
            CoroutineScope(dispatcher).launch {
                try {
                    // createPostData runs inside the coroutine, so any work it does stays off the
                    // calling thread.
                    cwsClient.postODSCall(trackBuilder.createPostData())
                } catch (e: CwsErrorResponseException) {
                    tracking.crashlyticsNonFatal(e)
                } catch (e: NetworkCommunicationException) {
                    tracking.crashlyticsNonFatal(e)
                }
            }
        }
    }
}
