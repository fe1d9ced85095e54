package uk.co.zalbezo.androidconsumersearch.domain

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Provider of [CoroutineDispatcher] used by the entire application. Using this, allows for dependency injection
 * and a single place that dispatchers are accessed from which the dispatch will be taken.
 */
interface DispatcherProvider {
    /**
     * Optional context override; null means the caller picks its own.
     */
    val coroutineContext: CoroutineContext?
    fun defaultDispatcher(): CoroutineDispatcher
    /**
     * Immediate dispatch runs at once when already on the right thread, without posting.
     */
    fun immediateDispatcher(): CoroutineDispatcher
    fun ioDispatcher(): CoroutineDispatcher
    fun mainDispatcher(): CoroutineDispatcher
}
