/*
 * Shows the same layout as NotificationBarDarkPreview, but at 0.8 alpha and with
 * NotificationBarEmptyPreview as the content.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.notifications

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun NotificationBarFirstPreview() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Alpha 0.8 is lower than the 0.9 used in the dark preview. Because the content lambda
        // emits nothing, only the bar's own drawing shows.
        NotificationBar(
            alpha = 0.8f,
            testTag = "preview-tag",
            content = { NotificationBarEmptyPreview() },
        )
    }
}
