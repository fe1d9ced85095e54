/*
 * Shows AnimatedNotification alone inside a box that fills all available space.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.notifications

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun AnimatedNotificationBoxPreview() {
    // TopStart pins the notification to the top-start corner of the box instead of the centre.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        AnimatedNotification()
    }
}
