/*
 * Switches developer mode on in the application preferences, then confirms it with a pop-up over
 * the application's current activity. No code in this action turns it off again.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.composable.domain.ComposableAction

class DeveloperModeAction(
    private val application: ConsumerSearchApplication
) : ComposableAction() {

    override fun execute() {
        application.applicationPreferences.enableDeveloperMode()
        AndroidUtils.displayPopUpMessage(application.currentActivity, "Developer mode enabled", true)
    }
}
