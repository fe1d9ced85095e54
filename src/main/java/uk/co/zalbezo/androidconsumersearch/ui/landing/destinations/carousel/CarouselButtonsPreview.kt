/*
 * Compose preview of CarouselButtons with no-op callbacks and showSignIn set to true.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.carousel

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun CarouselButtonsPreview() {
    CarouselButtons(onGetStarted = {}, onSignIn = {}, onParentViewSignIn = {}, showSignIn = true)
}
