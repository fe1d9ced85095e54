/*
 * Renders a swipeable media gallery from a GalleryListState. The media are flattened into one
 * list, and each pager page shows a loading spinner, a placeholder, a grey tile or an async image.
 * A badge row and a page indicator sit over the pager. ATGallery owns the PagerState, and two
 * effects watch it: one reports page changes through onScroll and one reports settled image pages
 * through onImageViewed. The pager always has at least one page, so an empty list still shows one
 * placeholder or spinner page. A transparent box the same size as the badge carries one combined
 * accessibility description for it.
 */
package uk.co.zalbezo.design.compose.views.gallery

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.component.enterFadeAndSlide
import uk.co.zalbezo.design.compose.component.exitFadeAndSlide
import uk.co.zalbezo.design.compose.theme.darkGreyBackgroundWithAlpha
import uk.co.zalbezo.design.compose.theme.defaultBackground
import uk.co.zalbezo.design.compose.theme.insignia
import uk.co.zalbezo.design.compose.theme.staticWhite
import uk.co.zalbezo.design.compose.theme.uiPlaceholder
import uk.co.zalbezo.design.compose.views.gallery.components.GalleryTags
import uk.co.zalbezo.design.compose.views.gallery.components.GalleryTags.ACCESSIBILITY_TAG_SPIN
import uk.co.zalbezo.design.compose.views.gallery.components.GalleryTags.ACCESSIBILITY_TAG_VIDEO
import uk.co.zalbezo.design.compose.views.gallery.components.GalleryTags.IMAGE_AVAILABLE
import uk.co.zalbezo.design.compose.views.gallery.components.GalleryTags.PAGER
import uk.co.zalbezo.design.compose.views.gallery.components.GalleryTags.SPIN_AVAILABLE
import uk.co.zalbezo.design.compose.views.gallery.components.GalleryTags.SPIN_ICON
import uk.co.zalbezo.design.compose.views.gallery.components.GalleryTags.VIDEO_AVAILABLE
import uk.co.zalbezo.design.compose.views.gallery.components.GalleryTags.VIDEO_ICON
import uk.co.zalbezo.design.compose.views.gallery.components.GalleryTags.Companion.getImageIndexInTotalAccessibilityTag
import uk.co.zalbezo.design.compose.views.gallery.components.GalleryTags.Companion.getImagesAccessibilityQuantitativeTag
import uk.co.zalbezo.design.compose.views.gallery.components.PagerIndicator
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryListState
import uk.co.zalbezo.design.compose.views.gallery.data.Media
import uk.co.zalbezo.design.compose.views.image.ImageAsync
import uk.co.zalbezo.design.compose.views.image.buildImagePainter
import uk.co.zalbezo.design.compose.views.loadingSpinner.ATLoadingSpinner

const val DEFAULT_IMAGE_GRID_OFFSET: Int = -200

/**
 * Width-to-height ratio used by the pager and the placeholder tiles, so the gallery is 3 units
 * tall for every 4 units wide.
 */
const val GALLERY_IMAGE_DEFAULT_ASPECT_RATIO = 4f / 3f

const val GALLERY_IMAGE_DEFAULT_LANDSCAPE_ASPECT_RATIO = 16f / 9f

/**
 * Callers restore the position through state.scrollIndex and hear of later changes through
 * onScroll. onMediaClick receives the clicked item together with the image index derived from the
 * current page.
 */
@Composable
fun ATGallery(
    state: GalleryListState,
    modifier: Modifier = Modifier,
    onScroll: (Int) -> Unit,
    onImageViewed: (Media.Image) -> Unit,
    onMediaClick: (item: Media, index: Int) -> Unit
) {
    // Every page indexes into this list, so its order decides which item each page shows and where
    // the first image sits for the badge counter.
    val allMedia = state.galleryMedia.asMediaList()
    val initialPage = state.scrollIndex
    // The page count is passed as a lambda, so the pager reads a fresh count when allMedia
    // changes. pageCount() keeps it at one or more.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { allMedia.pageCount() })
    val hasItems = allMedia.isNotEmpty()

    // Report page changes after the initial page
    LaunchedEffect(null) {
        // Keyed on null, so the collector starts once and is not restarted on recomposition.
        // drop(1) skips the page present at start, so restoring scrollIndex is not echoed back
        // through onScroll.
        snapshotFlow { pagerState.currentPage }
            .drop(1)
            .distinctUntilChanged()
            .collect { onScroll(pagerState.currentPage) }
    }

    // Report images the user settles on
    LaunchedEffect(allMedia) {
        // Keyed on allMedia, so a new list restarts collection and reports the settled page again.
        // The emptiness check is needed because an empty list still leaves page 0 in the pager,
        // and indexing the list would throw.
        snapshotFlow { pagerState.settledPage }
            .distinctUntilChanged()
            .collect { page ->
                if (allMedia.isNotEmpty() && allMedia[page].isImage()) {
                    onImageViewed(allMedia[page] as Media.Image)
                }
            }
    }

    Surface(modifier = Modifier.then(modifier)) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .background(MaterialTheme.colors.defaultBackground),
        ) {
            // Converts the pager position into a position among images only. If the first image is
            // at index 2 and the current page is 3, imageIndex is 1 and the badge shows image 2.
            // With no images, indexOfFirst gives -1, and the badge then shows only the total.
            val imageIndex = (pagerState.currentPage - allMedia
                .indexOfFirst { it.isImage() }
            ).coerceAtLeast(0)
            // Marked invisible to accessibility services, while each page still sets its own
            // content description. The test tag lets UI tests find the pager.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(GALLERY_IMAGE_DEFAULT_ASPECT_RATIO)
                    .semantics {
                        invisibleToUser()
                        testTag = PAGER.tag
                    },
            ) { page ->
                PagerPage(allMedia, page, onMediaClick, imageIndex, state)
            }
            // The badge total counts images only, while spins and videos appear as separate badge
            // icons.
            val imagesNumber = state.galleryMedia.images.size
            val isSpinPresent = state.galleryMedia.spin != null
            val isVideoPresent = state.galleryMedia.video != null
            // hasItems guards the lookup, because an empty list still has page 0 in the pager.
            val isImageCurrentItem = hasItems && allMedia[pagerState.currentPage].isImage()
            MediaBadgeRow(
                currentIndex = imageIndex + 1,
                total = imagesNumber,
                isImageItem = isImageCurrentItem,
                hasVideo = isVideoPresent,
                hasSpin = isSpinPresent,
            )
            // Pager indicator
            if (hasItems) {
                // Shown only when there is more than one item, since a single page needs no
                // indicator.
                AnimatedVisibility(
                    visible = allMedia.size > 1,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 30.dp),
                    enter = enterFadeAndSlide(duration = 50),
                    exit = exitFadeAndSlide(duration = 50),
                ) {
                    PagerIndicator(pagerState = pagerState)
                }
            }
        }
    }
}

@Composable
fun WhiteText(text: String = "") {
    Text(
        text = text,
        color = MaterialTheme.colors.staticWhite,
        style = MaterialTheme.typography.insignia,
    )
}

@Composable
fun NoImagePlaceholder(index: Int) {
    Image(
        painter = painterResource(id = R.drawable.image_not_available),
        contentDescription = "No image available",
        modifier = Modifier
            .fillMaxSize()
            .aspectRatio(GALLERY_IMAGE_DEFAULT_ASPECT_RATIO)
            .testTag(GalleryTags.pageTag(index)),
        contentScale = ContentScale.FillBounds,
    )
}

/**
 * page is this page's own position. index is the image position derived from the pager's current
 * page, so every page composed at the same time receives the same index value.
 */
@Composable
private fun PagerPage(
    allMedia: List<Media>,
    page: Int,
    onMediaClick: (item: Media, index: Int) -> Unit,
    index: Int,
    state: GalleryListState
) {
    // Null only when the list is empty, which leaves the single fallback page with nothing to
    // show.
    val mediaItem: Media? = allMedia.takeIf { it.isNotEmpty() }?.get(page)
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Branch order matters: loading overrides everything, and the incomplete-media check runs
        // before the URL check. A spin or video missing its actionUrl therefore gets the grey tile
        // even when its url is present.
        when {
            state.isLoading -> {
                ATLoadingSpinner(modifier = Modifier.align(Alignment.Center))
            }

            mediaItem == null -> {
                NoImagePlaceholder(page)
            }

            // Reached only by videos and spins missing url or actionUrl. The grey tile stays
            // clickable, so the caller still receives the item.
            mediaItem.isIncompleteMedia() -> {
                val grey = MaterialTheme.colors.uiPlaceholder
                Box(
                    modifier = Modifier
                        .aspectRatio(GALLERY_IMAGE_DEFAULT_ASPECT_RATIO)
                        .background(grey)
                        .testTag(GalleryTags.pageTag(index))
                        .clickable { onMediaClick(mediaItem, index) }
                        .semantics {
                            setTalkbackDescription(
                                mediaItem,
                                "No image and media available",
                            )
                        },
                )
            }

            // Reached by items that passed the incomplete check but have no url, such as an image
            // without one. This placeholder has no click handler.
            mediaItem.url.isNullOrEmpty() -> {
                NoImagePlaceholder(page)
            }

            else -> {
                val builtPainter = buildImagePainter(mediaItem.url)
                ImageAsync(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            onClick = { onMediaClick(mediaItem, index) },
                        )
                        .semantics {
                            // For an image, index 1 of 5 images gives currentIndex 2 and size 5 to
                            // the tag builder. Spins and videos replace this text with their own
                            // tag.
                            setTalkbackDescription(
                                mediaItem,
                                getImageIndexInTotalAccessibilityTag(
                                    currentIndex = index + 1,
                                    size = state.galleryMedia.images.size
                                )
                            )
                        },
                    imagePainter = builtPainter,
                    testTag = GalleryTags.pageTag(page),
                )
            }
        }
        // Placed after the when block, so the icon draws on top of every branch, including the
        // spinner. It spans 14% of the page width and draws nothing for images or null.
        MediaIcon(mediaItem, Modifier.align(Alignment.Center).fillMaxWidth(.14f))
    }
}

/**
 * Spins and videos always get their fixed tag, and the talkbackText passed in is used only for
 * other media or null.
 */
private fun SemanticsPropertyReceiver.setTalkbackDescription(pageMedia: Media?, talkbackText: String) {
    contentDescription = when (pageMedia) {
        is Media.Spin -> ACCESSIBILITY_TAG_SPIN.tag
        is Media.Video -> ACCESSIBILITY_TAG_VIDEO.tag
        else -> talkbackText
    }
}

private fun Media.isImage() = this is Media.Image

/**
 * Images and null are never treated as incomplete. Only videos and spins need both a url and an
 * actionUrl.
 */
private fun Media?.isIncompleteMedia(): Boolean {
    return when {
        this is Media.Video && (this.url.isNullOrEmpty() || this.actionUrl.isNullOrEmpty()) -> true
        this is Media.Spin && (this.url.isNullOrEmpty() || this.actionUrl.isNullOrEmpty()) -> true
        else -> false
    }
}

/**
 * An empty list gives 1 and five items give 5, so the pager never has zero pages.
 */
private fun List<Media>.pageCount() = this.size.coerceAtLeast(1)

@Composable
private fun MediaBadgeRow(
    currentIndex: Int,
    total: Int,
    isImageItem: Boolean,
    hasVideo: Boolean,
    hasSpin: Boolean,
) {
    // Holds the measured size of the visible pill. It starts at 0×0, so the overlay box has no
    // size until the first layout reports one and triggers recomposition.
    val size = remember { mutableStateOf(IntSize(0, 0)) }
    // onSizeChanged comes after the outer margin, so it measures only the rounded pill. The clip
    // comes before the background so the fill takes the rounded shape, and the inner padding then
    // spaces the icons inside the pill.
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.standard_margin),
                top = dimensionResource(R.dimen.standard_margin),
            )
            .onSizeChanged { size.value = it }
            .semantics { invisibleToUser() }
            .clip(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colors.darkGreyBackgroundWithAlpha)
            .padding(
                horizontal = dimensionResource(R.dimen.small_margin),
                vertical = dimensionResource(R.dimen.x_small_margin),
            ),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (hasSpin) {
            Image(
                painter = painterResource(R.drawable.ic_rotate_360_small),
                contentDescription = "Spin available",
                modifier = Modifier.testTag(SPIN_AVAILABLE.tag),
            )
        }
        if (hasVideo) {
            Image(
                painter = painterResource(R.drawable.ic_video_small),
                contentDescription = "Video available",
                modifier = Modifier.testTag(VIDEO_AVAILABLE.tag),
            )
        }
        Image(
            painter = painterResource(R.drawable.ic_camera_small),
            contentDescription = "Image available",
            modifier = Modifier.testTag(IMAGE_AVAILABLE.tag),
        )
        // On an image page this shows the current position out of the total through the index_of
        // string. On a spin or video page it shows just the image total.
        WhiteText(
            text = if (isImageItem) {
                stringResource(R.string.index_of, currentIndex, total)
            } else {
                "$total"
            },
        )
    }
    // Drawn after the Row inside the parent's top-start box, with the same margin and the pill's
    // measured size, so it sits exactly over the hidden row and speaks for it.
    Box(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.standard_margin),
                top = dimensionResource(R.dimen.standard_margin),
            )
            .requiredSize(
                width = with(LocalDensity.current) { size.value.width.toDp() },
                height = with(LocalDensity.current) { size.value.height.toDp() },
            )
            .semantics {
                // Entries follow the visual order of the icons: spin, then video, then the image
                // count.
                val listOfDescription = mutableListOf<String>().apply {
                    if (hasSpin) {
                        add(ACCESSIBILITY_TAG_SPIN.tag)
                    }
                    if (hasVideo) {
                        add(ACCESSIBILITY_TAG_VIDEO.tag)
                    }
                    add(getImagesAccessibilityQuantitativeTag(total))
                }
                // joinToString separates entries with ", " and prefixes the last one with "and"
                // when there is more than one. Three entries read "A, B, and C available", and a
                // single entry reads "C available".
                contentDescription = "${listOfDescription
                    .joinToString { if (listOfDescription.size > 1 && it == listOfDescription.last()) "and $it" else it }} available"
            }
    )
}

@Composable
private fun MediaIcon(mediaItem: Media?, modifier: Modifier) {
    when (mediaItem) {
        is Media.Spin -> {
            Image(
                painter = painterResource(id = R.drawable.ic_rotate_360),
                contentDescription = null,
                modifier = modifier.testTag(SPIN_ICON.tag),
            )
        }
        is Media.Video -> {
            Image(
                painter = painterResource(id = R.drawable.ic_play),
                contentDescription = null,
                modifier = modifier.testTag(VIDEO_ICON.tag),
            )
        }
        else -> Unit
    }
}
