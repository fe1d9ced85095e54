/*
 * Contract for a work queue: add takes suspending work without waiting, addAndAwait suspends until
 * the work returns its value, and ioDispatcher is settable.
 */
package uk.co.zalbezo.multiplatform.store

import kotlinx.coroutines.CoroutineDispatcher

typealias WorkToDo = suspend () -> Unit

typealias WorkToDoAndAwait<T> = suspend () -> T

interface Queue {
    fun add(work: suspend () -> Unit)

    suspend fun <T> addAndAwait(work: suspend () -> T): T

    var ioDispatcher: CoroutineDispatcher
}
