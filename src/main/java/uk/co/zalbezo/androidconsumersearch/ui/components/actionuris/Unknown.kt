/*
 * Executing only logs a parse error labelled as an unknown uri, along with the uri itself.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import uk.co.zalbezo.composable.domain.ComposableAction

internal class Unknown(val uri: String) : ComposableAction() {

    override fun execute() {
        logParseError("Unknown Uri - ", uri)
    }

}
