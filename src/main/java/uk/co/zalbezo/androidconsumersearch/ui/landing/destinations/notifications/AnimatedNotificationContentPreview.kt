/*
 * Renders NewMatchedCarsTitle on its own, with no wrapping layout or arguments.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.notifications

import androidx.compose.runtime.Composable

@Composable
fun AnimatedNotificationContentPreview() = NewMatchedCarsTitle()
