/*
 * Another Compose preview of AnimatedCarouselScreen with the same arguments: preview pager items,
 * empty callbacks and showSignIn true.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.carousel

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun AnimatedCarouselPreviewPrivate() {
    AnimatedCarouselScreen(pagerItems = previewPagerItems, onSignIn = {}, onGetStarted = {}, onParentViewSignIn = {}, onPage = { _, _ -> }, showSignIn = true)
}
