package uk.co.zalbezo.composable.components

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Helper class for [TextInputComponent] to manage text change buffering.
 * Consumers of this class can choose to ignore to subscribe to emitted values.
 * @see [bufferChange] for managing the incoming text changes
 * @see [onTextEmit] for subscribing to the buffered changes
 */
internal class TextDebouncer(private val scope: CoroutineScope) {
    private val delayMillis = 100L
    private var job: Job? = null

    var onTextEmit: (String?) -> Unit = ::ignore

    private fun ignore(@Suppress("UNUSED_PARAMETER") text: String?) {
        // Ignore
    }

    /**
     * Each call cancels the pending emit, so only the last text in a burst of changes under 100 ms
     * is emitted.
     */
    fun bufferChange(text: String?) {
        job?.cancel()
        job = scope.launch {
            delay(delayMillis)
            onTextEmit(text)
            // This clears the job after the emit, so isBuffering stays true until the emit has
            // run.
            job = null
        }
    }

    fun isBuffering() = job != null
}
