/*
 * Renders AnimatedNotification directly. NotificationsHeaderLambda places this inside its header.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.notifications

import androidx.compose.runtime.Composable

@Composable
fun NotificationsAnimatedPreview() = AnimatedNotification()
