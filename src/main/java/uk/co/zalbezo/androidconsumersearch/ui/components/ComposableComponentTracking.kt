/*
 * Routes component tracking calls to analytics. For events, page views and swipes, a non-null
 * composable Tracks payload takes precedence over the legacy bundle. That payload is fanned out to
 * the Snowplow, Branch and ODS delegates for whichever parts are present. Only when it is null
 * does the code fall back to the bundle, which goes through the Tracking wrapper and records
 * something only when its identifier is non-null. Crash logs are passed to the wrapper with a
 * combined tag.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components

import uk.co.zalbezo.androidconsumersearch.service.analytics.BranchEventWrapper
import uk.co.zalbezo.androidconsumersearch.service.analytics.BranchTrackerDelegate
import uk.co.zalbezo.androidconsumersearch.service.analytics.ComposableODSTrackerDelegate
import uk.co.zalbezo.androidconsumersearch.service.analytics.ComposableSnowplowTrackerDelegate
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTrackData
import uk.co.zalbezo.androidconsumersearch.util.wrappers.Tracking
import uk.co.zalbezo.composable.uri.ComponentTracking
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle

class ComposableComponentTracking(
    private val tracking: Tracking,
    private val snowplowTrackerDelegate: ComposableSnowplowTrackerDelegate,
    private val branchTrackerDelegate: BranchTrackerDelegate,
    private val odsTrackerDelegate: ComposableODSTrackerDelegate
) : ComponentTracking {

    object Sections {
        const val HOME = "home"
        const val SEARCH = "search"
    }

    object Pages {
        const val HOME = "home"
        const val SEARCH = "search:known:results"
        const val FPA = "search:ad-view"
    }

    private val linkCategory = "standard-link"
    private val clickAction = "click"
    private val swipeAction = "swipe"

    /**
     * Each channel is independent and a null part is skipped, so a Tracks with all three parts
     * null records nothing.
     */
    private fun trackAll(trackData: CommonModels.Tracks) {
        trackData.snowplow?.let { snowplowTrackerDelegate.track(it) }
        trackData.branch?.let {
            // The Branch event name falls back to an empty string when absent.
            branchTrackerDelegate.track(it, BranchEventWrapper(it.eventName ?: ""))
        }
        trackData.ods?.let { odsTrackerDelegate.track(it) }
    }

    override fun crashlyticsLog(tag: String, pageName: String, message: String) {
        // Tag and page name are joined with a colon, e.g. tag "Load" and page "home" give
        // "Load:home".
        tracking.crashlyticsLog("$tag:$pageName", message)
    }

    override fun trackEvent(
        trackingBundle: ComponentTrackingBundle.TrackingBundle?,
        composableTracks: CommonModels.Tracks?
    ) {
        // A non-null composable payload wins even when a bundle is also given; a bundle with a
        // null identifier sends nothing.
        when {
            composableTracks != null ->
                trackAll(composableTracks)
            else ->
                trackingBundle?.identifier?.let { _ ->
                    tracking.trackEvent(LinkTrackData(linkCategory, clickAction, trackingBundle.identifier, trackingBundle.pageName))
                }
        }
    }

    override fun trackPage(
        trackingBundle: ComponentTrackingBundle.TrackingBundle?,
        composableTracks: CommonModels.Tracks?,
    ) {
        when {
            composableTracks != null ->
                trackAll(composableTracks)
            else ->
                trackingBundle?.identifier?.let { _ ->
                    val pageTracking = "${trackingBundle.pageName}:${trackingBundle.identifier}"
                    tracking.trackPage(PageTrackData(pageTracking, trackingBundle.channel, trackingBundle.section))
                }
        }
    }

    override fun trackSwipe(
        trackingBundle: ComponentTrackingBundle.TrackingBundle?,
        composableTracks: CommonModels.Tracks?
    ) {
        when {
            composableTracks != null ->
                trackAll(composableTracks)
            else ->
                trackingBundle?.identifier?.let { _ ->
                    tracking.trackEvent(LinkTrackData(linkCategory, swipeAction, trackingBundle.identifier, trackingBundle.pageName))
                }
        }
    }
}
