/*
 * Restarts MainActivity carrying a NavigationRoute extra, launched from the application's current
 * activity rather than the given context.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import android.content.Context
import android.content.Intent
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.composable.domain.ComposableAction

class NavigationAction(
    private val context: Context,
    private val navigationRoute: NavigationRoute
) : ComposableAction() {

    override fun execute() {
        // With CLEAR_TOP, an existing MainActivity in the task has the activities above it
        // finished and receives this intent.
        val startIntent = Intent(context, MainActivity::class.java)
        // if clear Stack.
        startIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The route travels under the "NavigationRouteKey" extra.
        startIntent.putExtra("NavigationRouteKey", navigationRoute)
        (context.applicationContext as ConsumerSearchApplication).currentActivity.startActivity(startIntent)
    }
}
