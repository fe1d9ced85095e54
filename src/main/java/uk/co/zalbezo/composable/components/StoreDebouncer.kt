package uk.co.zalbezo.composable.components

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uk.co.zalbezo.composable.store.controllers.StoreController
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * Debounces actions sent to the [StoreController], so that a burst of
 * changes to a single value only executes the last one.
 */
internal class StoreDebouncer(
    private val store: StoreController,
    private val coroutineScope: CoroutineScope
) {
    /**
     * Only one pending action exists at a time; a new call cancels the previous one before it
     * fires.
     */
    private var job: Job? = null
    private val delayMillis: Long = 100  // milliseconds

    fun emitChange(actionName: String, value: String?) {
        job?.cancel()
        job = coroutineScope.launch {
            // Each call restarts this 100 ms wait, so only a value left unchanged for 100 ms
            // reaches the store.
            delay(delayMillis)

            store.executeAction(actionName, Schema12.ClientValue.StringVal(value))
            job = null
        }
    }
}
