/*
 * Shows a full-screen gallery viewer in its own activity, fed by extras that the companion's
 * createIntent writes and onCreate reads back under the same string keys. onCreate restores the
 * media, starting index, tracking data and initial tab, turns on edge-to-edge drawing, and then
 * composes the viewer. The viewer gets two window callbacks so it can recolour or hide the system
 * bars. Both callbacks use the insets controller, which onCreate assigns before setContent, so
 * that order must be kept.
 */
package uk.co.zalbezo.composable.components.galleryComponent

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.composable.components.galleryComponent.imageViewedTracking.ImageViewedTrackingImpl
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryMedia
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState
import uk.co.zalbezo.design.compose.views.gallery.galleryViewer.GalleryFullScreenViewer
import uk.co.zalbezo.design.compose.views.gallery.imageViewedTracking.ImageViewedTrackTemplate
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import unnamed.ImageFormatter

class GalleryViewerActivity : ComponentActivity() {
    /**
     * Resolved from Koin on first access, with synchronized initialisation; onCreate is the first
     * place that touches it.
     */
    val tracking: GalleryComposableTracking by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinJavaComponent.get<GalleryComposableTracking>(GalleryComposableTracking::class.java) }

    /**
     * Accessing this before onCreate assigns it throws UninitializedPropertyAccessException, so
     * the toggle methods below are only safe once onCreate has run.
     */
    lateinit var windowInsetsControllerCompat: WindowInsetsControllerCompat

    /**
     * Gives the status and navigation bars one shared colour, transparent or static black.
     * Light-status-bar appearance is always switched off, whichever colour is chosen.
     */
    fun toggleSystemBarColors(setTransparent: Boolean) {
        windowInsetsControllerCompat.isAppearanceLightStatusBars = false
        window.run {
            val color = ContextCompat.getColor(this@GalleryViewerActivity, if (setTransparent) R.color.ui_transparent else R.color.static_black)
            statusBarColor = color
            navigationBarColor = color
        }
    }

    fun toggleSystemBars(showSystemBars: Boolean) {
        // Only runs on API levels above R; on R and below, this method does nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            if (showSystemBars) {
                windowInsetsControllerCompat.show(WindowInsetsCompat.Type.systemBars())
            } else {
                windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var media: GalleryMedia? = null
        var selectedItemIndex: Int = 0
        var galleryTracks: Schema12.Component.Gallery.GalleryTracks? = null
        var trackData: ImageViewedTrackTemplate? = null
        var type: GalleryViewerState.GalleryPageType = GalleryViewerState.GalleryPageType.IMAGE

        with(intent.extras) {
            // If there are no extras or no media key, every local keeps its default value and
            // media stays null.
            if (this != null && this.containsKey("gallery_data_key")) {
                // On TIRAMISU and later the class-checked getSerializable is used; older releases
                // use the untyped call with a cast. The same pattern repeats for the other
                // serialized extras.
                media = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    this.getSerializable("gallery_data_key", GalleryMedia::class.java)
                } else {
                    this.getSerializable("gallery_data_key") as GalleryMedia?
                }

                // The index defaults to 0 when the key is absent.
                selectedItemIndex = this.getInt("gallery_scroll_index_key", 0)

                galleryTracks = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    this.getSerializable("gallery_tracks_key", Schema12.Component.Gallery.GalleryTracks::class.java)
                } else {
                    this.getSerializable("gallery_tracks_key") as Schema12.Component.Gallery.GalleryTracks?
                }
                trackData =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        this.getSerializable("image_viewed_track_template", ImageViewedTrackTemplate::class.java)
                    } else {
                        this.getSerializable("image_viewed_track_template") as ImageViewedTrackTemplate?
                    }
                val typeAsString = this.getString("gallery_initial_tab_key", GalleryViewerState.GalleryPageType.IMAGE.name)
                // The stored enum name is matched against every value. A missing or unknown name
                // falls back to IMAGE rather than throwing, as valueOf would.
                type = GalleryViewerState.GalleryPageType.values().firstOrNull { it.name == typeAsString } ?: GalleryViewerState.GalleryPageType.IMAGE
            }
        }

        // Lets content draw behind the system bars, so the transparent colour set by
        // toggleSystemBarColors shows the gallery underneath.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        windowInsetsControllerCompat = WindowCompat.getInsetsController(
            window,
            window.decorView,
        )

        // Allows content to extend into the display cutout area on the short edges of the screen.
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES

        // Tracks may be null when the caller passed none.
        tracking.tracks = galleryTracks

        setContent {
            // With null media, nothing is composed and the activity shows empty content.
            media?.let {
                val imageViewedTracking = ImageViewedTrackingImpl.injected(trackData)
                val imageFormatter = KoinJavaComponent.get<ImageFormatter>(ImageFormatter::class.java)

                GalleryFullScreenViewer(
                    media = it,
                    scrollIndex = selectedItemIndex,
                    galleryTracking = tracking,
                    imageViewedTracking = imageViewedTracking,
                    initialTabType = type,
                    imageFormatter = imageFormatter,
                    toggleImmersiveMode = ::toggleSystemBarColors,
                    onToggleSystemBars = ::toggleSystemBars,
                    closeActivity = { finish() },
                )
            }
        }
    }

    companion object {
        /**
         * The keys used here must match the ones read in onCreate. The tab type is stored by its
         * enum name, and galleryTracks may be null.
         */
        fun createIntent(
            context: Context,
            mediaList: GalleryMedia,
            scrollIndex: Int,
            trackingData: ImageViewedTrackTemplate,
            galleryTracks: Schema12.Component.Gallery.GalleryTracks?,
            galleryMediaType: GalleryViewerState.GalleryPageType,
        ): Intent {
            return Intent(context, GalleryViewerActivity::class.java).apply {
                putExtra("gallery_initial_tab_key", galleryMediaType.name)
                putExtra("gallery_scroll_index_key", scrollIndex)
                putExtra("image_viewed_track_template", trackingData)
                putExtra("gallery_data_key", mediaList)
                putExtra("gallery_tracks_key", galleryTracks)
            }
        }
    }
}
