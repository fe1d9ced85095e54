package uk.co.zalbezo.multiplatform.store

import kotlinx.coroutines.CoroutineDispatcher

interface Queue {
    fun add(work: suspend () -> Unit)

    /**
     * Unlike add, suspends the caller until the work finishes and returns its result.
     */
    suspend fun <T> addAndAwait(work: suspend () -> T): T

    var ioDispatcher: CoroutineDispatcher
}
