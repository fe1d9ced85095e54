/*
 * Emits two Text items, both coloured uiTitle: a medium-weight heading from get_notified_first and
 * body copy from notification_copy.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.notifications

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.theme.fiesta
import uk.co.zalbezo.design.compose.theme.regularDiscovery
import uk.co.zalbezo.design.compose.theme.uiTitle

@Composable
fun NotificationsCopyPreview() {
    // The explicit lineHeight of 24.sp and the Medium weight override whatever regularDiscovery
    // sets for those properties.
    Text(
        text = stringResource(id = R.string.get_notified_first),
        color = MaterialTheme.colors.uiTitle,
        fontWeight = FontWeight.Medium,
        lineHeight = 24.sp,
        style = MaterialTheme.typography.regularDiscovery
    )
    // Both Texts are emitted straight into the caller's layout. The 16.dp top padding only reads
    // as a gap below the heading when the caller stacks them vertically, for example inside a
    // Column.
    Text(
        text = stringResource(id = R.string.notification_copy),
        color = MaterialTheme.colors.uiTitle,
        style = MaterialTheme.typography.fiesta,
        modifier = Modifier.padding(top = 16.dp)
    )
}
