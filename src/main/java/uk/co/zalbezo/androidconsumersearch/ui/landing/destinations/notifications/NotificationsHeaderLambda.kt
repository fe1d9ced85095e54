/*
 * This is an extension on ColumnScope, so it can only be called inside a Column. It passes
 * NotificationsAnimatedPreview as StandardHeader's content.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.notifications

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import uk.co.zalbezo.androidconsumersearch.ui.landing.StandardHeader

@Composable
fun ColumnScope.NotificationsHeaderLambda() {
    StandardHeader { NotificationsAnimatedPreview() }
}
