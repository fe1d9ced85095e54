package uk.co.zalbezo.composable.wrappers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoroutineWrapper(private val dispatcher: CoroutineDispatcher) {

    /**
     * Executes the provided action after a specified delay, waiting on the wrapper's dispatcher.
     *
     * When the action is executed the context is switched to the main dispatcher.
     *
     *
     * @param duration The delay duration in milliseconds before executing the action.
     * @param action The function to be executed.
     */
    fun executeActionAfterDelay(duration: Long, action: () -> Unit) {
        // A new detached scope is created per call, so the pending action cannot be cancelled and
        // outlives its caller.
        val coroutineScope = CoroutineScope(Job() + dispatcher)
        coroutineScope.launch {
            delay(duration)
            // The delay waits on the injected dispatcher, but the action itself always runs on the
            // main thread.
            withContext(Dispatchers.Main) {
                action.invoke()
            }
        }
    }

}
