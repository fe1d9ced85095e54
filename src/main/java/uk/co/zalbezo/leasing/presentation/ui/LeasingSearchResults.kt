/*
 * Renders a scrolling list of leasing advert cards under up to three optional Android View
 * headers: one that scrolls away, one pinned at the top, and one that slides out of sight while
 * scrolling down and back in when scrolling up. LeasingResults owns the list state and an Int
 * pixel offset. A nested-scroll observer recomputes that offset through
 * updateAutoHidingHeaderOffset and getAutoHidingHeaderOffset. The result is animated as a Dp and
 * passed to LeasingResultsContent, which lays out the LazyColumn. The remaining functions build
 * fake headers and no-op click handlers for previews and snapshots, plus small state accessors.
 */
package uk.co.zalbezo.leasing.presentation.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import kotlin.math.max
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.leasing.domain.KeyFact
import uk.co.zalbezo.leasing.domain.LeasingAdvert
import uk.co.zalbezo.leasingSearch.R

/**
 * Builds a preview of LeasingResults with grey placeholder headers of the given heights; a null
 * height leaves that header out. Because each remember has no key, changing a size after the first
 * composition does not rebuild its placeholder.
 */
@VisibleForTesting
@Composable
fun LeasingComposableViewPreviewHelper(
    stickyHeaderSize: Dp?,
    autoHidingHeaderSize: Dp?,
    nonStickyHeaderSize: Dp?
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val stickyHeader = remember {
        mutableStateOf<View?>(stickyHeaderSize?.let {
            mockComposableSectionForTesting(context, density, stickyHeaderSize, "Sticky Header")
        })
    }
    val nonStickyHeader = remember {
        mutableStateOf<View?>(nonStickyHeaderSize?.let {
            mockComposableSectionForTesting(context, density, nonStickyHeaderSize, "Non Sticky Header")
        })
    }
    val autoHidingHeader = remember {
        mutableStateOf<View?>(autoHidingHeaderSize?.let {
            mockComposableSectionForTesting(context, density, autoHidingHeaderSize, "Auto Hiding Header")
        })
    }
    LeasingResults(
        leasingAdverts = makeFakeLeasingAdverts(),
        nonStickyHeaderView = getNonStickyHeaderView(nonStickyHeader),
        stickyHeaderView = getStickyHeaderView(stickyHeader),
        autoHidingHeaderView = getAutoHidingHeaderView(autoHidingHeader),
        onclick = ::ignoreAdvertClickInPreview,
        onTooltipClickAction = ::ignoreTooltipClickInPreview
    )
}

/**
 * Wires scroll tracking to the layout: the observer writes a pixel offset, animateDpAsState turns
 * it into a Dp that moves over autoHidingHeaderAnimationDuration ms, and each change recomposes
 * LeasingResultsContent with the new offset.
 */
@Composable
fun LeasingResults(
    leasingAdverts: List<LeasingAdvert>,
    nonStickyHeaderView: View? = null,
    stickyHeaderView: View? = null,
    autoHidingHeaderView: View? = null,
    onclick: (String) -> Unit,
    onTooltipClickAction: (KeyFact) -> Unit
) {
    val columnState = rememberLazyListState()
    val density = LocalDensity.current
    // rememberSaveable keeps the offset across recomposition; it starts at 0, meaning the
    // auto-hiding header sits in its normal place.
    val autoHidingHeaderOffset = rememberSaveable { createAutoHidingHeaderOffsetState() }
    // The keyless remember builds the observer once, so its lambda keeps the header views and
    // states from the first composition; views passed in later calls are not seen by it.
    val nestedScrollConnection = remember {
        mutableStateOf(
            ScrollStateObserver { scrollingUp ->
                updateAutoHidingHeaderOffset(
                    stickyHeaderView,
                    nonStickyHeaderView,
                    columnState,
                    autoHidingHeaderView,
                    autoHidingHeaderOffset,
                    scrollingUp
                )
            }
        )
    }
    // Pixels become Dp with the current density; for example -150 px at density 3 gives a target
    // of -50.dp, reached over the tween rather than at once.
    val autoHidingHeaderSize: Dp by animateDpAsState(
        targetValue = with(density) { readAutoHidingHeaderOffset(autoHidingHeaderOffset).toDp() },
        animationSpec = tween(autoHidingHeaderAnimationDuration),
        label = "AutoHidingHeader animation"
    )

    LeasingResultsContent(
        nestedScrollConnection = getNestedScrollConnection(nestedScrollConnection),
        columnState = columnState,
        nonStickyHeaderView = nonStickyHeaderView,
        stickyHeaderView = stickyHeaderView,
        autoHidingHeaderView = autoHidingHeaderView,
        autoHidingHeaderSize = autoHidingHeaderSize,
        adverts = leasingAdverts,
        onclick = onclick,
        onTooltipClickAction = onTooltipClickAction
    )

}

/**
 * Lays the list out as an optional non-sticky header item, then one sticky header item, then one
 * card per advert. The sticky header always takes a list index: index 0 without a non-sticky
 * header and index 1 with one, which is what getAutoHidingHeaderOffset relies on.
 */
@OptIn(ExperimentalFoundationApi::class)
@VisibleForTesting
@Composable
fun LeasingResultsContent(
    nestedScrollConnection: ScrollStateObserver,
    columnState: LazyListState,
    nonStickyHeaderView: View?,
    stickyHeaderView: View?,
    autoHidingHeaderView: View?,
    autoHidingHeaderSize: Dp?,
    adverts: List<LeasingAdvert>,
    onclick: (String) -> Unit,
    onTooltipClickAction: (KeyFact) -> Unit
) {
    ATAppTheme {
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .nestedScroll(nestedScrollConnection)
                .testTag(
                    "leasing_search.results"
                ),
            state = columnState
        ) {
            if (nonStickyHeaderView != null) {
                item {
                    AndroidView(
                        {
                            // The factory hands back the caller's existing View rather than
                            // creating one, so the caller owns that instance.
                            nonStickyHeaderView
                        },
                        Modifier.testTag(
                            "leasing_search.header.non_sticky"
                        )
                    )
                }
            }
            stickyHeader {
                //Put both in a column, and overlap them using the Z-Index
                Column {
                    //Put the sticky header on top.
                    if (stickyHeaderView != null) {
                        // The higher zIndex draws the sticky header above the auto-hiding one, so
                        // when the latter gets a negative offset it slides up behind the sticky
                        // header instead of over it.
                        AndroidView(
                            {
                                stickyHeaderView
                            },
                            Modifier
                                .zIndex(autoHidingHeaderMaxZIndex)
                                .testTag(
                                    "leasing_search.header.sticky"
                                ),
                        )
                    }
                    if (autoHidingHeaderView != null) {
                        // Visibility follows whether a size was passed; a null size also falls
                        // back to a zero offset below.
                        AnimatedVisibility(
                            visible = autoHidingHeaderSize != null,
                            enter = slideInVertically(
                                animationSpec = tween(autoHidingHeaderAnimationDuration),
                            ),
                            exit = slideOutVertically(
                                animationSpec = tween(autoHidingHeaderAnimationDuration)
                            )
                        ) {
                            AndroidView(
                                {
                                    autoHidingHeaderView
                                },
                                Modifier
                                    .offset(
                                        y = autoHidingHeaderSize ?: 0.dp,
                                    )
                                    .zIndex(autoHidingHeaderMinZIndex)
                                    .testTag(
                                        "leasing_search.header.auto-hiding"
                                    ),
                            )
                        }
                    }
                }
            }
            // Items are addressed by position with no keys, so a card's identity is its index in
            // adverts.
            items(adverts.size) { pos ->
                LeasingCard(adverts[pos], onclick, onTooltipClickAction)
            }
        }
    }
}

/**
 * Renders LeasingResults with fake adverts and no headers, so the sticky header item is an empty
 * Column and the offset logic sees zero heights.
 */
@VisibleForTesting
@Composable
fun LeasingResultsSnapshot() {
    LeasingResults(
        leasingAdverts = makeFakeLeasingAdverts(),
        onclick = ::ignoreAdvertClickInSnapshot,
        onTooltipClickAction = ::ignoreTooltipClickInSnapshot
    )
}

/**
 * Reads the state's value; since it is called during composition, the read also subscribes the
 * caller to changes of that state.
 */
fun getStickyHeaderView(stickyHeaderViewState: MutableState<View?>): View? {
    return stickyHeaderViewState.value
}

fun getNonStickyHeaderView(nonStickyHeaderViewState: MutableState<View?>): View? {
    return nonStickyHeaderViewState.value
}

fun getAutoHidingHeaderView(autoHidingHeaderViewState: MutableState<View?>): View? {
    return autoHidingHeaderViewState.value
}
/**
 * Computes the auto-hiding header's vertical offset in pixels: 0 keeps it in place and negative
 * values move it up. Scrolling up always shows it in full. Scrolling down, it stays put while the
 * non-sticky header is still the first visible item. While the sticky item is first, it follows
 * that item's scroll offset: index 0 with no non-sticky header and offset 30 gives -30. Once
 * adverts are first, it moves up by the larger height: auto-hiding 120 and sticky 80 give -120.
 */
@VisibleForTesting
fun getAutoHidingHeaderOffset(
    stickyHeaderViewHeight: Int,
    hasNonStickyHeaderView: Boolean,
    scrollingUp: Boolean,
    firstVisibleItemIndex: Int,
    firstVisibleItemScrollOffset: Int,
    autoHidingHeaderViewHeight: Int
): Int {
    return if (scrollingUp) {
        0
    } else {
        if (firstVisibleItemIndex == 0 && hasNonStickyHeaderView) {
            0
        } else if (firstVisibleItemIndex == 0 || (hasNonStickyHeaderView && firstVisibleItemIndex == 1)) {
            -firstVisibleItemScrollOffset
        } else {
            // This is just a cooler way to do 'min'. (since negative we need max)
            -max(autoHidingHeaderViewHeight, stickyHeaderViewHeight)
        }
    }
}

/**
 * Builds a placeholder header for previews. It is a LinearLayout with the grey curved background,
 * full parent width and the given height rounded to pixels, holding one TextView that shows the
 * title at 28 sp. For example, 50.dp at density 2 gives 100 px.
 */
@VisibleForTesting
fun mockComposableSectionForTesting(
    context: Context,
    density: Density,
    headerHeight: Dp,
    title: String
): LinearLayout {
    val headerHeightPx: Int = with(density) { headerHeight.roundToPx() }
    val mockText = TextView(context)
    val sectionMock = LinearLayout(context)
    val background = ContextCompat.getDrawable(
        context,
        R.drawable.grey_curved_corner_background
    )
    sectionMock.background = background
    sectionMock.layoutParams =
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            headerHeightPx
        )
    mockText.text = title
    mockText.textSize = 28F
    sectionMock.addView(mockText)
    return sectionMock
}


fun ignoreAdvertClickInPreview(advertId: String) {
    //Ignore an advert click in preview mode
}

fun ignoreTooltipClickInPreview(keyFact: KeyFact) {
    //Ignore a tooltip click in preview mode
}

/**
 * Starts at 0, the header's resting position; in this file it is read and written only through the
 * two helpers below.
 */
fun createAutoHidingHeaderOffsetState() = mutableIntStateOf(0)

fun readAutoHidingHeaderOffset(state: MutableIntState): Int = state.intValue

fun writeAutoHidingHeaderOffset(state: MutableIntState, value: Int) {
    state.intValue = value
}

/**
 * Runs from the observer's callback. It reads the list's first visible index and scroll offset at
 * that moment and the headers' current measured heights, using 0 for an absent view, then stores
 * the computed offset. A view that has not been laid out yet also reports height 0.
 */
fun updateAutoHidingHeaderOffset(
    stickyHeaderView: View?,
    nonStickyHeaderView: View?,
    columnState: LazyListState,
    autoHidingHeaderView: View?,
    autoHidingHeaderOffset: MutableIntState,
    scrollingUp: Boolean
) {
    writeAutoHidingHeaderOffset(
        autoHidingHeaderOffset,
        getAutoHidingHeaderOffset(
            stickyHeaderViewHeight = stickyHeaderView?.height ?: 0,
            hasNonStickyHeaderView = nonStickyHeaderView != null,
            scrollingUp = scrollingUp,
            firstVisibleItemIndex = columnState.firstVisibleItemIndex,
            firstVisibleItemScrollOffset = columnState.firstVisibleItemScrollOffset,
            autoHidingHeaderViewHeight = autoHidingHeaderView?.height ?: 0
        )
    )
}

/**
 * Unwraps the observer kept in state so it can be passed to Modifier.nestedScroll.
 */
fun getNestedScrollConnection(nestedScrollConnectionState: MutableState<ScrollStateObserver>): ScrollStateObserver {
    return nestedScrollConnectionState.value
}

fun ignoreAdvertClickInSnapshot(advertId: String) {
    //Ignore an advert click in Snapshot mode
}

fun ignoreTooltipClickInSnapshot(keyFact: KeyFact) {
    //Ignore a Keyfact click in Snapshot mode
}

/**
 * These zIndex values only order the children within the sticky header's Column, keeping the
 * sticky header on top of the auto-hiding one.
 */
private const val autoHidingHeaderMaxZIndex = 1F
private const val autoHidingHeaderMinZIndex = 0F
/**
 * In milliseconds. The slide in and out tweens use it too.
 */
@VisibleForTesting const val autoHidingHeaderAnimationDuration = 350
@VisibleForTesting const val smallHeaderSize = 50
@VisibleForTesting const val mediumHeaderSize = 75
@VisibleForTesting const val largeHeaderSize = 100
@VisibleForTesting const val massiveHeaderSize = 200
