/*
 * Two composables draw tab rows for a gallery pager: a vertical sidebar for landscape and a
 * Material TabRow for portrait. Both read PagerState.currentPage to mark the selected tab, and
 * both draw nothing when there is one tab or none. The landscape row measures a tab's height,
 * turns the current page into a pixel offset and animates a thin bar to that offset. Its taps go
 * to the caller by index and do not scroll the pager. The portrait row scrolls the pager itself
 * and then reports the tapped tab's page type.
 */
package uk.co.zalbezo.design.compose.views.gallery.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag as semanticsTestTag
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.staticBlack
import uk.co.zalbezo.design.compose.theme.staticWhite
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState
import uk.co.zalbezo.design.compose.views.gallery.galleryViewer.galleryViewerPager.GalleryViewerPagerTabItem

@Composable
fun GalleryLandscapeTabRow(
    modifier: Modifier = Modifier,
    tabs: List<GalleryViewerPagerTabItem>,
    pagerState: PagerState,
    onClick: (Int) -> Unit
    ) {
    // Last measured tab height in pixels, written by every tab, so the last write wins. It starts
    // at 0, so the indicator has no height until a tab has been measured.
    val tabHeight = remember { mutableIntStateOf(0) }
    // Target offset in pixels, set by the effect below and eased toward by animateFloatAsState.
    val indicatorYOffset = remember {
        mutableFloatStateOf(0f)
    }

    // Eases over 500 ms with LinearOutSlowInEasing; e.g. moving from page 0 to page 1 with 48px
    // tabs slides the bar from 0 to 48px.
    val indicatorYOffsetAnimatable = animateFloatAsState(
        targetValue = indicatorYOffset.floatValue,
        animationSpec = tween(
            durationMillis = 500,
            delayMillis = 0,
            easing = LinearOutSlowInEasing
        ), label = "tabIndicatorAnimation"
    )

    LaunchedEffect(pagerState.currentPage, tabHeight.intValue) {
        // The offset assumes every tab has the same height; e.g. page 2 with 48px tabs puts the
        // indicator at 96px. It is recomputed when the page or the tab height changes.
        indicatorYOffset.floatValue = pagerState.currentPage.toFloat() * tabHeight.intValue
    }

    // With one tab or none nothing is drawn, though the state and effect above are still set up.
    if(tabs.size > 1) {
        Row(
            modifier = modifier
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A Divider serves as the selection bar: 2.dp wide, placed left of the tab column and
            // moved only by translation.
            Divider(
                modifier = Modifier
                    // Draw the indicator with the height of a tab
                    .height(with(LocalDensity.current) { tabHeight.intValue.toDp() })
                    .width(2.dp)
                    .graphicsLayer {
                        // Reading the animated value inside the graphicsLayer block applies the
                        // offset at the layer stage, so animation frames move the bar without
                        // recomposing the row.
                        translationY = indicatorYOffsetAnimatable.value
                    },
                color = Color.White
            )
            // IntrinsicSize.Max sizes the column to its widest title, so all tabs share one width.
            Column(
                modifier = Modifier
                    .width(IntrinsicSize.Max)
                    .testTag(GalleryTags.PAGER_SIDEBAR.tag),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The list index is used as the page number, both for onClick and for the selected
                // check against currentPage, so the tabs must be in pager order.
                tabs.forEachIndexed { index, tabItem ->
                    Text(
                        modifier = Modifier
                            .clickable(
                                    onClick = { onClick(index) }
                            )
                            .semantics(mergeDescendants = false) {
                                semanticsTestTag = tabItem.testTag
                                // Only the selected tab gets a non-empty description; e.g. the
                                // second of three tabs, when selected, reads its title followed by
                                // "tab selected, 2 of 3".
                                contentDescription = tabItem.getContentDescription(
                                    index = index,
                                    total = tabs.size,
                                    isSelected = pagerState.currentPage == index
                                )
                            }
                            .onSizeChanged {
                                // This sits before padding in the chain, so the reported height
                                // includes the tab's padding, which is the full height the
                                // indicator must cover.
                                tabHeight.intValue = it.height
                            }
                            .padding(
                                start = dimensionResource(id = R.dimen.medium),
                                top = dimensionResource(id = R.dimen.medium),
                                end = dimensionResource(id = R.dimen.x_large),
                                bottom = dimensionResource(id = R.dimen.medium)
                            ),
                        text = tabItem.title,
                        color = Color.White,
                        style = MaterialTheme.typography.subtitle1
                    )
                }
            }
        }
    }
}

@Composable
fun GalleryPortraitTabRow(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    tabs: List<GalleryViewerPagerTabItem>,
    onTabSelected: (GalleryViewerState.GalleryPageType) -> Unit
) {
    // Scope tied to this composable, used to run the suspending scroll from the click callback.
    val coroutineScope = rememberCoroutineScope()
    if (tabs.size > 1) {
        // divider = {} removes TabRow's default bottom line, while the default indicator still
        // follows selectedTabIndex.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = modifier
                .padding(bottom = dimensionResource(id = R.dimen.standard_margin))
                .testTag(GalleryTags.PAGER_TAB_BAR.tag)
                .statusBarsPadding(),
            backgroundColor = MaterialTheme.colors.staticBlack,
            contentColor = MaterialTheme.colors.staticWhite,
            divider = {},
        ) {
            tabs.forEachIndexed { index, tabItem ->
                val selected = index == pagerState.currentPage
                Tab(
                    selected = selected,
                    onClick = {
                        coroutineScope.launch {
                            // animateScrollToPage suspends, so it runs in a launched coroutine,
                            // and onTabSelected is called right after the launch, before the
                            // scroll has finished.
                            pagerState.animateScrollToPage(index)
                        }
                        onTabSelected(tabItem.type)
                    },
                    modifier = Modifier.testTag(tabItem.testTag),
                    text = {
                        Text(text = tabItem.title)
                    }
                )
            }
        }
    }
}

// Accessibility description, only set for the selected tab
fun GalleryViewerPagerTabItem.getContentDescription(index: Int, total: Int, isSelected: Boolean): String =
    if (isSelected) "$title tab selected, ${index + 1} of $total" else ""
