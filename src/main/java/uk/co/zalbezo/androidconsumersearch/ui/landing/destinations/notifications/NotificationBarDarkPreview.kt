/*
 * Shows NotificationBar at 0.9 alpha, pinned top-start in a full-size box. Its content is
 * NotificationBarNoOpPreview, which draws nothing, so only the bar itself appears.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.notifications

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun NotificationBarDarkPreview() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The fixed test tag lets UI tests find this bar.
        NotificationBar(
            alpha = 0.9f,
            testTag = "preview-tag",
            content = { NotificationBarNoOpPreview() },
        )
    }
}
