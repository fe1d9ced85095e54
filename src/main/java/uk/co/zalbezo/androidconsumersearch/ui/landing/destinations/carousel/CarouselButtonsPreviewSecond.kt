/*
 * A second Compose preview of CarouselButtons, also with empty callbacks and showSignIn true.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.carousel

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun CarouselButtonsPreviewSecond() {
    CarouselButtons(onGetStarted = {}, onSignIn = {}, onParentViewSignIn = {}, showSignIn = true)
}
