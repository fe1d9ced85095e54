/*
 * Wraps an action listener so that store actions run on a StoreController before the action is
 * passed on. For a URI that matches the store-action link, the name parameter wins over invoke. If
 * both are null or empty, a store-error action is logged and sent to the listener first. Every
 * action, store or not, then reaches the listener.
 */
package uk.co.zalbezo.composable.store

import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.composable.CommonActions
import uk.co.zalbezo.composable.ComposableLink
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.store.controllers.StoreController

class StoreActionInterceptor(
    private val storeController: StoreController,
    private val onActionListener: ((Component.ComponentAction) -> Unit)?
) : ((Component.ComponentAction) -> Unit) {

    override fun invoke(action: Component.ComponentAction) {
        if (ComposableLink.StoreAction.matches(action.uri)) {
            val actionName = ComposableLink.getQueryParams(action.uri)["name"]
            val invokeString = ComposableLink.getQueryParams(action.uri)["invoke"]
            // An empty name falls back to invoke, so name="" with invoke="save" runs "save".
            if (actionName.isNullOrEmpty().not()) {
                storeController.executeAction(actionName!!, null)
            } else if (invokeString.isNullOrEmpty().not()) {
                storeController.executeAction(invokeString!!, null)
            } else {
                val storeErrorAction = Component.ComponentAction(
                    uri = CommonActions.STORE_ERROR.uri,
                    loadingData = null
                )
                LogFactory.crashlyticsLog("StoreError", "Action $actionName is null or empty")
                onActionListener?.invoke(storeErrorAction)
            }
        }
        onActionListener?.invoke(action)
    }
}
