/*
 * Draws the your_mot_is_due string resource as a single Text in the design system's fiesta
 * typography.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.notifications

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.theme.ATTypography
import uk.co.zalbezo.design.compose.theme.fiesta

@Composable
fun AnimatedNotificationTextPreview() {
    // The string is looked up with stringResource during composition, so it follows the current
    // locale. The semantics block assigns a content description for accessibility services.
    Text(
        text = stringResource(id = R.string.your_mot_is_due),
        style = ATTypography.fiesta,
        modifier = Modifier.semantics { contentDescription = "" }
    )
}
