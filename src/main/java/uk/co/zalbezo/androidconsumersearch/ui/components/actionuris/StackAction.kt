/*
 * Maps its Action to a call on the stack controller: Pop pops a sub-screen and Dismiss dismisses
 * the screen.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import uk.co.zalbezo.composable.domain.ComposableAction
import uk.co.zalbezo.composable.uri.ComposableStackController

internal class StackAction(
    private val stackController: ComposableStackController,
    private val action: Action
) : ComposableAction() {

    override fun execute() {
        // Each execute makes exactly one controller call.
        when (action) {
            Action.Pop -> stackController.popSubScreen()
            Action.Dismiss -> stackController.dismissScreen()
        }
    }

    enum class Action {
        Pop,
        Dismiss
    }
}
