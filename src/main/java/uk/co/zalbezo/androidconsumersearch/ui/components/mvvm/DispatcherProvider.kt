/*
 * Declares accessors for IO, default, main and immediate dispatchers plus a nullable coroutine
 * context, so callers get them through one interface.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.mvvm

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    fun ioDispatcher(): CoroutineDispatcher
    fun defaultDispatcher(): CoroutineDispatcher
    fun mainDispatcher(): CoroutineDispatcher
    fun immediateDispatcher(): CoroutineDispatcher
    val coroutineContext: CoroutineContext?
}
