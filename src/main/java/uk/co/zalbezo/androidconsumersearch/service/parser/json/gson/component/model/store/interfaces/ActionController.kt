/*
 * Declares a contract for running an action by name, optionally with a client value, and its
 * not-found exception.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.interfaces

import uk.co.zalbezo.multiplatform.composable.schema.Schema12

interface ActionController {
    fun executeAction(actionName: String, value: Schema12.ClientValue? = null)

    class ActionNotFoundException(actionName: String) : Exception("Action $actionName, not found")
}
