/*
 * Renders a schema-driven gallery inside the app theme. Scroll, image-view and tap events go to a
 * lazily built view model and to the component tree's action listener. The view model's state flow
 * feeds ATGallery. The layout width is reported to it until a non-zero width is recorded. When the
 * gallery leaves composition, the view model tracks a component-viewed event and resets. Tapping a
 * media item with a non-empty url opens a full-screen viewer at that index.
 */
package uk.co.zalbezo.composable.components.galleryComponent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned

import uk.co.zalbezo.androidconsumersearch.util.TimeProvider
import uk.co.zalbezo.composable.CommonActions
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.components.ComponentTreeScope
import uk.co.zalbezo.composable.components.ComposeViewComponent
import uk.co.zalbezo.composable.components.ScreenScope
import uk.co.zalbezo.composable.components.toTracks
import uk.co.zalbezo.composable.components.galleryComponent.imageViewedTracking.ImageViewedTrackingImpl
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.views.gallery.ATGallery
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState
import uk.co.zalbezo.design.compose.views.gallery.data.Media
import uk.co.zalbezo.design.compose.views.gallery.imageViewedTracking.ImageViewedTracking
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

import unnamed.ImageFormatter

import org.koin.java.KoinJavaComponent

/**
 * When arguments are omitted, the formatter and time provider are resolved from Koin, and
 * image-viewed tracking is built from the schema's own tracking template.
 */
class GalleryComponent(
    val schema: Schema12.Component.Gallery,
    imageFormatter: ImageFormatter = KoinJavaComponent.get(ImageFormatter::class.java),
    imageViewedTracking: ImageViewedTracking = ImageViewedTrackingImpl.injected(schema.getImageViewedTrackingTemplate()),
    timeProvider: TimeProvider = KoinJavaComponent.get(TimeProvider::class.java),
) : ComposeViewComponent(schema) {

    /**
     * Held by the component instance rather than remembered, so it survives recompositions; it is
     * first created by whichever of the positioning callback or the state collection runs first.
     */
    private val viewModel: GalleryViewModel by lazy {
        GalleryViewModel(schema, imageFormatter, imageViewedTracking, timeProvider)
    }

    /**
     * Read from the schema on every access rather than cached.
     */
    override val modifiers get() = schema.modifiers

    @Composable
    override fun JetpackCompose(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope,
        modifier: Modifier?,
    ) {
        // Zero means no width has been recorded yet; remember keeps the value across
        // recompositions.
        val componentWidth = remember { mutableIntStateOf(0) }

        // Only the first measured width is reported to the view model
        val modifier = (modifier ?: Modifier).onGloballyPositioned {
            // A width of 0 leaves the state at 0, so reporting repeats; widths 0 then 1080 give
            // two reports, after which none follow.
            if (componentWidth.intValue == 0) {
                componentWidth.intValue = it.size.width
                viewModel.onGalleryPositioned(galleryWidth = it.size.width)
            }
        }

        // The constant null key means the effect is not restarted on recomposition; it is disposed
        // only when the gallery leaves composition.
        DisposableEffect(null) {
            onDispose {
                // The viewed event is tracked before the state is reset.
                viewModel.trackComponentViewed()
                viewModel.resetState()
            }
        }
        // Every emission from the view model's flow recomposes the gallery.
        val galleryState = viewModel.galleryListState.collectAsState()

        ATAppTheme {
            // Scrolls update the view model and then emit a TRACK_SCROLL action; a missing tracks
            // chain passes null to toTracks.
            ATGallery(
                state = galleryState.value,
                modifier = modifier,
                onScroll = { position: Int ->
                    viewModel.onGalleryScroll(position)
                    componentTreeScope.onActionListener(
                        Component.ComponentAction(
                            uri = CommonActions.TRACK_SCROLL.uri,
                            tracks = schema.tracks?.mediaView?.swipeToNextOrPrevious.toTracks(),
                        ),
                    )
                },
                onImageViewed = viewModel::onImageViewed,
                onMediaClick = { media, index ->
                    if (!media.url.isNullOrEmpty()) {
                        // The when expression has no else branch, so it compiles only because it
                        // covers every Media subtype.
                        screenScope.context.startActivity(
                            GalleryViewerActivity.createIntent(
                                context = screenScope.context,
                                mediaList = viewModel.getFullScreenGalleryMedia(),
                                scrollIndex = index,
                                trackingData = schema.getImageViewedTrackingTemplate(),
                                galleryTracks = schema.tracks,
                                galleryMediaType = when (media) {
                                    is Media.Image -> GalleryViewerState.GalleryPageType.IMAGE
                                    is Media.Video -> GalleryViewerState.GalleryPageType.VIDEO
                                    is Media.Spin -> GalleryViewerState.GalleryPageType.SPIN360
                                },
                            ),
                        )
                        // Click tracking is sent only for taps that opened the viewer.
                        componentTreeScope.onActionListener(
                            Component.ComponentAction(
                                uri = CommonActions.TRACK_CLICK.uri,
                                tracks = schema.tracks?.mediaView?.imageTap.toTracks(),
                            ),
                        )
                    }
                },
            )
        }
    }
}
