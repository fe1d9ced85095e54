/*
 * Composable with an empty body, used as an empty content slot.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.notifications

import androidx.compose.runtime.Composable

@Composable
fun NotificationBarEmptyPreview() {}
