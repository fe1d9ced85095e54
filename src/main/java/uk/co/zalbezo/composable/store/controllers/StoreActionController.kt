package uk.co.zalbezo.composable.store.controllers

import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.interfaces.ActionController
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.interfaces.ClientUriHandler
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models.ClientAction
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models.ClientValue
import uk.co.zalbezo.composable.wrappers.CoroutineWrapper

/**
 * Specifies a UriHandler to perform uri based actions and ActionController for actions when
 * part of a form
 *
 * @param actions table of actions
 * @param dataStore state of the store
 * @param uriHandler handler for uri based actions
 * @param coroutineScopeWrapper wrapper for coroutine
 * @param onError handler to execute upon an error
 *
 */

class StoreActionController(
    private val actions: Map<String, ClientAction>,
    private val dataStore: InMemoryDataStore,
    private val uriHandler: ClientUriHandler,
    private val coroutineScopeWrapper: CoroutineWrapper,
    private val onError: (throwable: Throwable) -> Unit
) : ActionController {

    /**
     * Execute a conditional action. Will evaluate the conditional and call executeRawAction
     * with either the onTrue or the onFalse action.
     *
     * @param action the action to check, which has conditions on which Conditional actions to branch on
     * @param componentValue optional component value for the action
     */
    private fun executeConditional(
        action: ClientAction.Conditional,
        componentValue: ClientValue?
    ) {
        // The condition reads the store as it is at this moment, including writes made earlier in
        // the same batch.
        executeRawAction(
            if (action.condition.evaluate(dataStore)) {
                action.onTrue
            } else {
                action.onFalse
            }, componentValue
        )
    }

    /**
     * Executes the named action once the given duration has passed
     */
    private fun executeDelayed(timerDuration: Int, actionName: String) {
        // The delayed action starts its own executeAction call, so it runs in a fresh batch after
        // the current one has finished.
        coroutineScopeWrapper.executeActionAfterDelay(
            delay = timerDuration,
            operation = {
                executeAction(actionName)
            }
        )
    }

    /**
     * Executes a Set action using the action's target and the incoming value of the current component
     * data flow or a hardcoded new value if defined by the action
     * @param action the set action to execute, which has a target key and an optional new value
     * @param componentValue optional component value for the action
     */
    private fun executeSet(
        action: ClientAction.Set,
        componentValue: ClientValue?
    ) {
        // A hardcoded newValue on the action takes priority over the incoming component value.
        val valueToSet = action.newValue ?: componentValue

        if (valueToSet != null) {
            dataStore.setValue(action.target, valueToSet)
        } else {
            // With neither value present, the store is left unchanged and the error goes to
            // onError rather than being thrown.
            onError(
                IllegalArgumentException("Attempted set for ${action.target} with no argument")
            )
        }
    }

    /**
     * Execute an action by name from the action map
     *
     * @param actionName the action name to execute
     * @param componentValue the value associated with that action
     */
    override fun executeAction(actionName: String, componentValue: ClientValue?) {
        LogFactory.d("Composable Action: Execute $actionName, $componentValue")
        // An unknown name throws rather than going through onError, so the caller sees the failure
        // directly.
        val action = this.actions[actionName]
            ?: throw ActionController.ActionNotFoundException(actionName)
        // The whole action tree, including nested ExecuteAction calls, runs inside one batch
        // operation on the store.
        this.dataStore.runBatchOperation {
            executeRawAction(action, componentValue)
        }
    }

    /**
     * Translates an action to the corresponding execute type for the store
     *
     * @param action the action to translate
     * @param componentValue the value associated with that action
     */
    internal fun executeRawAction(action: ClientAction, componentValue: ClientValue?) {
        // Nested Composite and ExecuteAction entries recurse through here with the same
        // componentValue passed down.
        when (action) {
            is ClientAction.Composite -> {
                // Items run in list order, so a later Set or Conditional sees the values written
                // by earlier items.
                action.items.forEach {
                    executeRawAction(it, componentValue)
                }
            }
            is ClientAction.Conditional -> executeConditional(action, componentValue)
            is ClientAction.ExecuteUri -> uriHandler.executeUri(action.uri)
            is ClientAction.ExecuteAction -> executeAction(action.name, componentValue)
            is ClientAction.Set -> executeSet(action, componentValue)
            is ClientAction.Delay -> executeDelayed(action.duration, action.onDelayFinished)
            is ClientAction.UnsupportedType -> {
                // An unsupported type is only logged, and execution of any surrounding Composite
                // continues.
                LogFactory.logCrashlytics(
                    StoreActionController::class.simpleName,
                    "Unsupported action type provided for store execute: ${action.data}"
                )
            }
        }
    }
}
