/*
 * Sends analytics for a component screen by one of two routes. When the caller passes a Tracks
 * payload, each block present in it (snowplow, branch, ods, lorrovia) goes to its own delegate.
 * Otherwise a bare identifier becomes page or link data for the general Tracking service, scoped
 * by a prefix built from the bundle's channel name and page name. The Koin dependencies are lazy,
 * so none is resolved until a tracking or logging call first needs it.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components

import kotlin.Lazy
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.service.analytics.BranchEventWrapper
import uk.co.zalbezo.androidconsumersearch.service.analytics.BranchTrackerDelegate
import uk.co.zalbezo.androidconsumersearch.service.analytics.ComposableODSTrackerDelegate
import uk.co.zalbezo.androidconsumersearch.service.analytics.ComposableSnowplowTrackerDelegate
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels.Tracks
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTrackData
import uk.co.zalbezo.androidconsumersearch.userfeedback.UserFeedbackWrapper
import uk.co.zalbezo.androidconsumersearch.util.wrappers.Tracking
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle

class ComponentTracking(

    private val userFeedbackProvider: UserFeedbackWrapper,
    val trackingBundle: ComponentTrackingBundle

) {

    /**
     * KoinJavaComponent.inject returns a Lazy, so Tracking is looked up in Koin only on the first
     * read of value and is reused after that.
     */
    private val tracking: Lazy<Tracking> = KoinJavaComponent.inject(Tracking::class.java)

    private val snowplowTracker: Lazy<ComposableSnowplowTrackerDelegate> = KoinJavaComponent.inject(ComposableSnowplowTrackerDelegate::class.java)
    private val branchTracker: Lazy<BranchTrackerDelegate> = KoinJavaComponent.inject(BranchTrackerDelegate::class.java)
    private val odsTracker: Lazy<ComposableODSTrackerDelegate> = KoinJavaComponent.inject(ComposableODSTrackerDelegate::class.java)

    private val logTag = "ComponentPresenter"

    // Pluralised name of the bundle's channel
    private val channelName: String = trackingBundle.channel.pluralisedName

    // Used to qualify tracking identifiers, made up of the channel name and 'pageName'
    private val trackingPrefix: String = "$channelName:${trackingBundle.pageName}"

    private val section = trackingBundle.section

    // Event actions
    private val standardLinkType = "standard-link"
    private val clickEvent = "click"
    private val swipeEvent = "swipe"

    object Pages {
        const val HOME = "home"
        const val SEARCH = "search:known:results"
        const val FPA = "search:ad-view"
    }

    object Sections {
        const val HOME = "home"
        const val SEARCH = "search"
    }

    private fun getBranchTracker(): BranchTrackerDelegate {
        return branchTracker.value
    }

    private fun getOdsTracker(): ComposableODSTrackerDelegate {
        return odsTracker.value
    }

    private fun getSnowplowTracker(): ComposableSnowplowTrackerDelegate {
        return snowplowTracker.value
    }

    private fun getTracking(): Tracking {
        return tracking.value
    }

    /**
     * The four blocks are checked independently, so one payload can fire several trackers in the
     * same call. A payload with every block null sends nothing.
     */
    private fun dispatchTracks(trackData: Tracks) {
        trackData.snowplow?.run {
            getSnowplowTracker().track(this)
        }

        trackData.branch?.run {
            // A branch block whose eventName is null is still tracked, with an empty event name.
            getBranchTracker().track(this, BranchEventWrapper(eventName ?: ""))
        }

        trackData.ods?.run {
            getOdsTracker().track(this)
        }

        // A lorrovia block with a null eventName sends no feedback event.
        trackData.lorrovia?.eventName?.run {
            userFeedbackProvider.sendUserFeedbackEvent(this)
        }
    }

    fun logNonFatal(message: String) {
        // The log tag joins logTag and the prefix. With channel name cars and page home it reads
        // ComponentPresenter:cars:home.
        tracking.value.crashlyticsLog("$logTag:$trackingPrefix", message)
    }

    /**
     * trackData takes precedence. dispatchTracks returns Unit, which is non-null, so the
     * identifier fallback runs only when trackData is null. If both are null, nothing is tracked.
     */
    fun trackEvent(trackingIdentifier: String?, trackData: Tracks?) {
        trackData?.run {
            dispatchTracks(this)
        } ?: trackingIdentifier?.run {
            tracking.value.trackEvent(linkTrackData(trackingIdentifier))
        }
    }

    /**
     * Same precedence as trackEvent, but the identifier fallback records a page view instead of a
     * link event.
     */
    fun trackPage(trackingIdentifier: String?, trackData: Tracks?) {
        trackData?.run {
            dispatchTracks(this)
        } ?: trackingIdentifier?.run {
            tracking.value.trackPage(pageTrackData(trackingIdentifier))
        }
    }

    /**
     * A swipe fallback is sent as an event, and differs from a click only in its action value.
     */
    fun trackSwipe(trackingIdentifier: String?, trackData: Tracks?) {
        trackData?.run {
            dispatchTracks(this)
        } ?: trackingIdentifier?.run {
            tracking.value.trackEvent(swipeTrackData(trackingIdentifier))
        }
    }

    // ************* Helpers ************* \\

    private fun pageTrackData(trackingIdentifier: String): PageTrackData {
        // Page identifiers are fully qualified. Prefix cars:home plus identifier details gives
        // cars:home:details.
        val qualifiedIdentifier = "$trackingPrefix:$trackingIdentifier"

        return PageTrackData(qualifiedIdentifier, channelName, section)
    }

    private fun linkTrackData(trackingIdentifier: String): LinkTrackData {
        // Link events keep the raw identifier as the label and carry the prefix separately as
        // pageName, instead of joining them as pageTrackData does.
        return LinkTrackData(
            category = standardLinkType,
            action = clickEvent,
            label = trackingIdentifier,
            pageName = trackingPrefix
        )
    }

    private fun swipeTrackData(trackingIdentifier: String): LinkTrackData {
        return LinkTrackData(
            category = standardLinkType,
            action = swipeEvent,
            label = trackingIdentifier,
            pageName = trackingPrefix
        )
    }

}
