/*
 * Shows a horizontal carousel that auto-advances one page after each delay. Unless a
 * spoken-feedback accessibility service is enabled, it seems endless because the page count is the
 * item count times 100. AnimatablePager owns the pager state and runs the timed advance in a
 * coroutine keyed on a local page counter and the drag state. It reports every change of the
 * current page through onPageVisible. clampedPageIndex reduces the raw page index modulo the item
 * count so PagerDots can draw one animated indicator per item.
 */
package uk.co.zalbezo.design.compose.views.pager

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.delay
import uk.co.zalbezo.design.compose.component.Circle
import uk.co.zalbezo.design.compose.theme.uiGreyDark

/**
 * carouselItem receives the raw page index, which can be up to 100 times the item count, so
 * callers must reduce it themselves, for example with clampedPageIndex; nextPageDuration is in
 * milliseconds.
 */
@Suppress("LongParameterList")
@Composable
fun AnimatablePager(
    nextPageDuration: Long,
    pagerItems: List<Any>,
    requireAutoScroll: Boolean = true,
    onSwipe: () -> Unit = { },
    onPageVisible: (page: Int, requireAutoScroll: Boolean) -> Unit = { _, _ -> },
    showDots: Boolean,
    carouselItem: @Composable (page: Int) -> Unit,
) {

    // With a screen reader the pager has a real end; otherwise 4 items give 400 pages, and an
    // empty list gives 0 pages either way.
    val pageCount = if (LocalContext.current.isScreenReaderOn()) {
        pagerItems.size
    } else {
        pagerItems.size * 100
    }

    val pagerState = rememberPagerState(pageCount = { pageCount })

    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
    // Local counter, separate from pagerState.currentPage; writing it after an automatic scroll
    // changes the effect key and starts the next timed step.
    var currentPage by remember { mutableIntStateOf(0) }

    // When a screen reader is on, nothing auto-scrolls and onSwipe runs on every recomposition.
    if (LocalContext.current.isScreenReaderOn()) {
        onSwipe()
    } else {
        // Starting or ending a drag restarts this effect, cancelling any pending delay, so the
        // full delay is waited again from wherever the drag left the pager.
        LaunchedEffect(currentPage, isDragged) {
            if (isDragged || !requireAutoScroll) {
                onSwipe()
            } else {
                delay(nextPageDuration)
                // Advances from the pager's actual page rather than the counter, so after a manual
                // swipe to page 7 the next automatic step goes to 8.
                val nextPage = (pagerState.currentPage + 1)
                pagerState.animateScrollToPage(nextPage)
                currentPage = nextPage
            }
        }
    }

    // Keyed on pagerState so the collector starts once; isDragged is read at each emission, so the
    // flag reflects the drag state when the page changes.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            onPageVisible(page, isDragged || !requireAutoScroll)
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .pointerInput(Unit) { }
                .testTag("horizontal-pager")
        ) { page ->
            carouselItem(page)
        }

        // The emptiness check keeps clampedPageIndex from dividing by zero.
        if (showDots && pagerItems.isNotEmpty()) {
            PagerDots(clampedPageIndex(pagerState.currentPage, pagerItems.size), pagerItems.size)
        }
    }
}

/**
 * Maps a repeated page back to its item, e.g. page 13 with 5 items gives 3; numPages of 0 throws
 * ArithmeticException.
 */
fun clampedPageIndex(absolutePageIndex: Int, numPages: Int) = absolutePageIndex % numPages

/**
 * Draws one dot per item, with the dot at currentIndex enlarged and coloured.
 */
@Composable
fun PagerDots(currentIndex: Int, count: Int) {
    Row(
        modifier = Modifier
            .testTag("pager-dots")
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Remembered targets are positional, so each dot position keeps its own scale and alpha
        // animation.
        repeat(count) { i ->
            // Scale Indicator Animation
            var scale by remember { mutableFloatStateOf(0.8f) }
            // Eases toward the current scale target over 300 ms, linearly.
            val scaleAnimate = animateFloatAsState(
                targetValue = scale,
                animationSpec = tween(
                    durationMillis = 300,
                    delayMillis = 0,
                    easing = LinearEasing,
                ),
                label = "IndicatorScaleAnimation",
            )
            // Alpha Indicator Animation
            var alphaTop by remember { mutableFloatStateOf(0f) }
            val alphaAnimate = animateFloatAsState(
                targetValue = alphaTop,
                animationSpec = tween(
                    durationMillis = 300,
                    delayMillis = 0,
                    easing = LinearEasing,
                ),
                label = "IndicatorAlphaAnimation",
            )
            // Draw Indicator Circles with Layering Animations
            Box(
                modifier = Modifier.padding(3.dp),
                contentAlignment = Alignment.Center
            ) {
                Circle(
                    color = MaterialTheme.colors.primary,
                    modifier = Modifier
                        .size(10.dp)
                        .zIndex(1f)
                        .graphicsLayer {
                            // Targets are written from inside the layer block: the selected dot
                            // heads for full size and opacity, others for 0.8 scale and
                            // transparency.
                            scale = if (i != currentIndex) 0.8f else 1f
                            alphaTop = if (i != currentIndex) 0f else 1f
                            scaleX = scaleAnimate.value
                            scaleY = scaleAnimate.value
                            alpha = alphaAnimate.value
                        }
                )
                // The grey circle below stays opaque and shares the scale animation, so unselected
                // dots show grey and the primary circle at zIndex 1 fades in over it.
                Circle(
                    color = MaterialTheme.colors.uiGreyDark,
                    modifier = Modifier
                        .size(10.dp)
                        .graphicsLayer {
                            scale = if (i != currentIndex) 0.8f else 1f
                            scaleX = scaleAnimate.value
                            scaleY = scaleAnimate.value
                        }
                )
            }
        }
    }
}

/**
 * True only when accessibility is enabled and at least one enabled service gives spoken feedback.
 */
fun Context.isScreenReaderOn(): Boolean {
    val am = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    // When accessibility is disabled, the service list is never queried.
    return if (am.isEnabled) {
        val runningServices = am
            .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
        runningServices.isNotEmpty()
    } else {
        false
    }
}
