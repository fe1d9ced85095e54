/*
 * Renders NotificationsText with no arguments, as a standalone preview entry.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.notifications

import androidx.compose.runtime.Composable

@Composable
fun NotificationsTextPreview() = NotificationsText()
