/*
 * Suspends until the pager finishes its animated scroll to the given page.
 */
package uk.co.zalbezo.design.compose.views.gallery.components

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToTab(
    pagerState: PagerState,
    index: Int,
) {
    pagerState.animateScrollToPage(index)
}
