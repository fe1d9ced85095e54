/*
 * Composable with an empty body, passed as NotificationBarDarkPreview's content.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.notifications

import androidx.compose.runtime.Composable

@Composable
fun NotificationBarNoOpPreview() {}
