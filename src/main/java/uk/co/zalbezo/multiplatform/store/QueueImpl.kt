/*
 * Runs submitted work one item at a time, in submission order, on a single coroutine that drains
 * an unbounded channel on the IO dispatcher. add enqueues without waiting. addAndAwait enqueues a
 * wrapper and suspends the caller until that wrapper resumes it with the result or the exception.
 */
package uk.co.zalbezo.multiplatform.store

import io.github.aakira.napier.Napier
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class QueueImpl(
    exceptionHandler: ((Exception) -> Unit)? = null
) : Queue {
    override var ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    internal val channel = Channel<WorkToDo>(Channel.UNLIMITED)
    private val scope = CoroutineScope(ioDispatcher)

    init {
        scope.launch {
            // Items run in order. A failing item is logged and passed to the handler, and the loop
            // goes on to the next item.
            for (work in channel) {
                try {
                    work()
                } catch (e: Exception) {
                    Napier.w(e) { "Queue exception" }
                    exceptionHandler?.invoke(e)
                }
            }
        }
    }

    override fun add(work: WorkToDo) {
        channel.trySend(work)
            .onFailure { e ->
                Napier.w("Queue error", e)
            }
    }

    override suspend fun <T> addAndAwait(work: WorkToDoAndAwait<T>): T {
        return suspendCoroutine { cont ->
            channel.trySend {
                val result = try {
                    work()
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                    // Rethrowing after resuming lets the consumer loop also log the failure and
                    // call the exception handler.
                    throw e
                }
                cont.resume(result)
            }
                .onFailure { e ->
                    cont.resumeWithException(Exception(e))
                }
        }
    }
}
