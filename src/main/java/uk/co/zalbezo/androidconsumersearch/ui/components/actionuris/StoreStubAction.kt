/*
 * execute does nothing, so running this action has no effect.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import uk.co.zalbezo.composable.domain.ComposableAction

class StoreStubAction : ComposableAction() {
    override fun execute() {
        // noop
    }
}
