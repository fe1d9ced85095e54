/*
 * Compose preview of AnimatedCarouselScreen using the preview pager items, no-op callbacks and
 * showSignIn set to true.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.carousel

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun AnimatedCarouselPreview() {
    AnimatedCarouselScreen(pagerItems = previewPagerItems, onSignIn = {}, onGetStarted = {}, onParentViewSignIn = {}, onPage = { _, _ -> }, showSignIn = true)
}
