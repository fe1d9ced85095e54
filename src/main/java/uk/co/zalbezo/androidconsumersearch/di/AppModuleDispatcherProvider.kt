/*
 * Backs DispatcherProvider with the standard kotlinx Dispatchers objects, so every call returns
 * the same shared dispatcher.
 */
package uk.co.zalbezo.androidconsumersearch.di

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider

class AppModuleDispatcherProvider : DispatcherProvider {
    /**
     * No extra coroutine context is supplied; this property is always null.
     */
    override val coroutineContext: CoroutineContext? = null
    override fun defaultDispatcher(): CoroutineDispatcher {
        // Default work runs on the shared background pool, Dispatchers.Default, not on
        // the main thread.
        return Dispatchers.Default
    }

    override fun immediateDispatcher(): CoroutineDispatcher {
        // Main.immediate runs work at once, without re-dispatching, when the caller is already on
        // the main thread.
        return Dispatchers.Main.immediate
    }

    override fun ioDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    override fun mainDispatcher(): CoroutineDispatcher {
        return Dispatchers.Main
    }

}
