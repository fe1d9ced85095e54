/*
 * Fetches a composable page from a data source, loads its resources through the store repository,
 * and hands the outcome to the caller's callback, optionally holding it back until a minimum time
 * has passed. Both entry points route results through invokeComposableCallback, which launches in
 * the scope supplied at construction. Failures from the fetch or the resource load reach the
 * callback as an exception carrying a fixed user-facing message, with the cause attached.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uk.co.zalbezo.androidconsumersearch.composable.data.ComposableDataSource
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.ui.components.timeprovider.TimeProvider
import uk.co.zalbezo.multiplatform.composable.schema.Schema12.ComposablePage
import uk.co.zalbezo.multiplatform.store.StoreRepository

class PageLoaderUseCase(
    private val composableDataSource: ComposableDataSource,
    private val storeRepository: StoreRepository,
    private val timeProvider: TimeProvider,
    scope: CoroutineScope,
) :
    CoroutineScope {

    private val errorMessage = "We’re unable to perform this action at this time. Please try again later."

    /**
     * Every launch here runs in the injected scope's context, so cancelling that scope also drops
     * any pending delays and callbacks.
     */
    override val coroutineContext: CoroutineContext = scope.coroutineContext

    // Waits only for whatever part of delayFor has not already elapsed since startTimeMillis.
    private suspend fun invokeCallbackWithDelay(
        startTimeMillis: Long,
        delayFor: Long,
        result: Result<ComposablePage>,
        callback: (Result<ComposablePage>) -> Unit
    ) {
        val currentTime = timeProvider.currentTimeInMillis
        // Example: with delayFor 500 and a response after 200 ms, this waits 300 ms. If more than
        // 500 ms has passed, the value is negative and delay returns at once.
        val remainingDelay = delayFor - (currentTime - startTimeMillis)
        delay(remainingDelay)
        invokeComposableCallback(result, callback)
    }

    private fun invokeComposableCallback(
        result: Result<ComposablePage>,
        callback: (Result<ComposablePage>) -> Unit
    ) {
        launch {
            if (result.isSuccess) {
                val page = result.getOrThrow()
                try {
                    storeRepository.loadResources(page)
                    // The callback runs only after loadResources returns. An exception thrown by
                    // either call is caught below and reported as a failure.
                    callback.invoke(result)
                } catch (e: Exception) {
                    LogFactory.e("Error loading resources from storeRepository", e)
                    callback.invoke(Result.failure(Exception(errorMessage, e)))
                }
            } else {
                // A failed Result always holds an exception, so this branch reaches the callback
                // for every failure.
                result.exceptionOrNull()?.let {
                    callback.invoke(Result.failure(Exception(errorMessage, it)))
                }
            }
        }
    }

    fun load(callback: (Result<ComposablePage>) -> Unit) {
        composableDataSource.requestComponents {
            invokeComposableCallback(it, callback)
        }
    }

    fun loadWithDelay(callback: (Result<ComposablePage>) -> Unit, delayFor: Long) {
        // The time is captured before the request, so the fetch's own duration counts toward
        // delayFor.
        val initialTime = timeProvider.currentTimeInMillis
        composableDataSource.requestComponents {
            launch {
                invokeCallbackWithDelay(initialTime, delayFor, it, callback)
            }
        }
    }
}
