/*
 * Turns gallery UI callbacks into analytics calls. Each callback reads one entry from the nested
 * `tracks` schema and converts it with `toTracks`. It sends the result through `componentTracking`
 * as an event, a page view or a swipe, and only when that conversion yields a non-null value.
 * Nothing is sent until a caller assigns `tracks`, so it must be set before the gallery starts
 * reporting interactions.
 */
package uk.co.zalbezo.composable.components.galleryComponent

import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.composable.components.toTracks
import uk.co.zalbezo.composable.uri.ComponentTracking
import uk.co.zalbezo.design.compose.views.gallery.GalleryTracking
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class GalleryComposableTracking(
    private val componentTracking: ComponentTracking = KoinJavaComponent.get(ComponentTracking::class.java),
) : GalleryTracking {

    /**
     * Stays null until a caller assigns it, and every callback below is silently a no-op while it
     * is null. Assigning a new value changes which entries later callbacks report.
     */
    var tracks: Schema12.Component.Gallery.GalleryTracks? = null

    override fun onPagerDismiss() {
        // The pager close button and the fullscreen close button are read from different sections,
        // `mediaView` and `fullscreenCarouselView`, so each is tracked separately.
        tracks?.mediaView?.closeButton
            .toTracks()?.run { sendEvent(this) }
    }

    override fun onGalleryPagerPageView() {
        tracks?.mediaView?.pageView
            .toTracks()?.run { sendPageView(this) }
    }

    override fun onGalleryGridImageClick() {
        tracks?.mediaView?.imageTap
            .toTracks()?.run { sendEvent(this) }
    }

    override fun onFullScreenDismiss() {
        tracks?.fullscreenCarouselView?.closeButton
            .toTracks()?.run { sendEvent(this) }
    }

    override fun onFullScreenPageView() {
        tracks?.fullscreenCarouselView?.pageView
            .toTracks()?.run { sendPageView(this) }
    }

    /**
     * This is the only callback that reports through `trackSwipe` rather than as an event or a
     * page view.
     */
    override fun onSwipeAction() {
        tracks?.fullscreenCarouselView?.swipeToNextOrPrevious
            .toTracks()?.run { sendSwipe(this) }
    }

    /**
     * The tracked entry depends on the selected tab: IMAGE reports `imageGalleryTabTap`, VIDEO
     * reports `videoTabTap` and SPIN360 reports `spinTabTap`.
     */
    override fun onTabSelected(mediaType: GalleryViewerState.GalleryPageType) {
        when (mediaType) {
            GalleryViewerState.GalleryPageType.IMAGE -> {
                tracks?.mediaView?.imageGalleryTabTap
                    .toTracks()?.run { sendEvent(this) }
            }
            GalleryViewerState.GalleryPageType.VIDEO -> {
                tracks?.mediaView?.videoTabTap
                    .toTracks()?.run { sendEvent(this) }
            }
            GalleryViewerState.GalleryPageType.SPIN360 -> {
                tracks?.mediaView?.spinTabTap
                    .toTracks()?.run { sendEvent(this) }
            }
        }
    }

    override fun onVideoPlayback() {
        tracks?.mediaView?.mediaPlay
            .toTracks()?.run { sendEvent(this) }
    }

    /**
     * All three senders pass a null `trackingBundle`, so the `tracks` value passed in is the only
     * data attached to each call.
     */
    private fun sendEvent(tracks: CommonModels.Tracks) {
        componentTracking.trackEvent(trackingBundle = null, composableTracks = tracks)
    }

    private fun sendPageView(tracks: CommonModels.Tracks) {
        componentTracking.trackPage(trackingBundle = null, composableTracks = tracks)
    }

    private fun sendSwipe(tracks: CommonModels.Tracks) {
        componentTracking.trackSwipe(trackingBundle = null, composableTracks = tracks)
    }
}
