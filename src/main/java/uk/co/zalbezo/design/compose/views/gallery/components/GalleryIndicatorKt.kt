/*
 * Draws a row of circular page dots for a Compose PagerState and shows at most five at a time. The
 * row is only wide enough for up to five dots, but one dot is emitted per page, so with more pages
 * the LazyRow works as a sliding window. A LaunchedEffect keyed on the derived current page
 * scrolls that window so the selected dot sits in the centre. Each dot animates its scale and
 * switches colour when it is selected.
 */
@file:JvmName("GalleryIndicatorKt")

package uk.co.zalbezo.design.compose.views.gallery.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import uk.co.zalbezo.design.compose.theme.uiAction
import uk.co.zalbezo.design.compose.theme.uiGreyDark

@Composable
fun PagerIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
) {
    val maxCount = 5
    // Number of dots that fit in view: 8 pages give 5, and 3 pages give 3.
    val size = pagerState.pageCount.coerceAtMost(maxCount)
    val itemSize = 10.dp
    val padding = 1.dp
    val lazyListState = rememberLazyListState()
    // Dots plus the gaps between them: for 5 dots, 10*5 + 1*4 = 54dp.
    val indicatorListWidth = itemSize * size + padding * (size - 1)
    val indicatorWidth = with(LocalDensity.current) { itemSize.toPx() }
    // derivedStateOf makes only changes of the current page, not every scroll offset, restart the
    // effect below and recompose the dots.
    val currentPage = remember { derivedStateOf { pagerState.currentPage } }

    LaunchedEffect(currentPage.value) {
        val listWidth = lazyListState.layoutInfo.viewportSize.width
        // On page 0 no scroll is run, and the row stays where it is.
        if (currentPage.value != 0) {
            val firstVisibleItemIndex = currentPage.value
            // Negative offset that places the current dot in the middle of the row
            val offSet = (indicatorWidth / 2 - listWidth / 2).toInt()
            // With density 2, a 20px dot and a 108px viewport give 10 - 54 = -44. The item then
            // starts 44px in from the left edge, which leaves 44px on each side.
            lazyListState.animateScrollToItem(firstVisibleItemIndex, offSet)
        }
    }

    // User scrolling is turned off, so only the effect above moves the window.
    LazyRow(
        modifier = modifier
            .width(indicatorListWidth)
            .testTag(GalleryTags.PAGE_INDICATOR.tag),
        state = lazyListState,
        contentPadding = PaddingValues(vertical = padding),
        horizontalArrangement = Arrangement.spacedBy(padding),
        userScrollEnabled = false
    ) {
        items(pagerState.pageCount) { index ->
            val isSelected = index == currentPage.value
            // Each dot starts at 0.6 scale. animateFloatAsState moves linearly toward this
            // remembered target over 300ms.
            var scaleState by remember { mutableFloatStateOf(0.6f) }
            val scaleAnimation by animateFloatAsState(
                targetValue = scaleState,
                animationSpec = tween(
                    durationMillis = 300,
                    easing = LinearEasing,
                ),
                label = "IndicatorAnimation",
            )
            val baseModifier = Modifier
                .clip(CircleShape)
                .size(itemSize)
            Box(
                modifier = baseModifier
                    .graphicsLayer {
                        // Setting the target here updates the remembered state behind
                        // scaleAnimation. A newly selected dot grows to full size and a deselected
                        // one shrinks back to 0.6.
                        scaleState = if (isSelected) 1f else 0.6f
                        scaleX = scaleAnimation
                        scaleY = scaleAnimation
                    }
                    .background(
                        if (isSelected) {
                            // Selected dots are filled with the theme action colour. Other dots
                            // use dark grey at 72% alpha, and that same grey outlines every dot.
                            MaterialTheme.colors.uiAction
                        } else {
                            MaterialTheme.colors.uiGreyDark.copy(alpha = 0.72f)
                        },
                        shape = CircleShape
                    )
                    .border(
                        1.dp,
                        MaterialTheme.colors.uiGreyDark.copy(alpha = 0.72f),
                        shape = CircleShape
                    )
            )
        }
    }
}
