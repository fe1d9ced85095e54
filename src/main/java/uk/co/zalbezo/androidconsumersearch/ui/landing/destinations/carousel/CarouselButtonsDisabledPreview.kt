/*
 * Compose preview of CarouselButtons with no-op callbacks and showSignIn set to false.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.carousel

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun CarouselButtonsDisabledPreview() {
    CarouselButtons(onGetStarted = {}, onSignIn = {}, onParentViewSignIn = {}, showSignIn = false)
}
