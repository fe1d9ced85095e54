/*
 * Opens the main activity on the given navigation route with the add-my-car extra set to true. The
 * intent is started from the application's current activity rather than from the supplied context.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import android.content.Context
import android.content.Intent
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.composable.domain.ComposableAction

class AddMyCarAction(
    private val context: Context,
    private val navigationRoute: NavigationRoute
) : ComposableAction() {

    override fun execute() {
        Intent(context, MainActivity::class.java).apply {
            // Clear-top brings an existing MainActivity in the task forward instead of stacking a
            // new copy above it.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("NavigationRouteKey", navigationRoute)
            putExtra("keyAddMyCar", true)
        }.run {
            (context.applicationContext as ConsumerSearchApplication).currentActivity
                .startActivity(this)
        }
    }
}
