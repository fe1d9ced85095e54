/*
 * Fetches a composable page from the data source, loads its resources into the store repository
 * and hands the result to a caller's callback, optionally holding the callback back until a
 * minimum time has passed. Both entry points funnel into invokeComposableCallback, which runs in a
 * coroutine and replaces any failure, whether from the request or from loading resources, with one
 * generic message that keeps the original exception as its cause.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.ui.components.timeprovider.TimeProvider
import uk.co.zalbezo.composable.domain.ComposableDataSource
import uk.co.zalbezo.composable.domain.PageLoaderUseCase
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.store.StoreRepository

class PageLoaderUseCaseImpl(
    private val composableDataSource: ComposableDataSource,
    private val storeRepository: StoreRepository,
    private val timeProvider: TimeProvider,
    scope: CoroutineScope
) : PageLoaderUseCase, CoroutineScope {

    private val unableToPerformMessage = "We’re unable to perform this action at this time. Please try again later."

    /**
     * Reuses the injected scope's context, so every launch in this class runs in that scope and is
     * cancelled along with it.
     */
    override val coroutineContext: CoroutineContext = scope.coroutineContext

    override fun load(callback: (Result<Schema12.ComposablePage>) -> Unit) {
        composableDataSource.requestComponents {
            invokeComposableCallback(
                response = it,
                callback = callback
            )
        }
    }

    override fun loadWithDelay(
        callback: (Result<Schema12.ComposablePage>) -> Unit,
        delay: Long
    ) {
        // Read before the request starts so that the measured elapsed time includes the request
        // itself.
        val operationStartTime = timeProvider.currentTimeInMillis
        composableDataSource.requestComponents {
            launch {
                invokeCallbackWithDelay(
                    operationStartTime = operationStartTime,
                    delay = delay,
                    response = it,
                    callback = callback
                )
            }
        }
    }

    // Waits only for whatever part of the requested delay the request itself has not already used up
    private suspend fun invokeCallbackWithDelay(
        operationStartTime: Long,
        delay: Long,
        response: Result<Schema12.ComposablePage>,
        callback: (Result<Schema12.ComposablePage>) -> Unit
    ) {
        val timeTakenDuringOperation = timeProvider.currentTimeInMillis - operationStartTime
        // With a delay of 2000 and a request taking 500 ms, this waits 1500 ms; if the request
        // took 2500 ms the argument is -500 and delay returns immediately.
        delay(delay - timeTakenDuringOperation)
        invokeComposableCallback(response, callback)
    }

    private fun invokeComposableCallback(
        response: Result<Schema12.ComposablePage>,
        callback: (Result<Schema12.ComposablePage>) -> Unit
    ) {
        launch {
            if (response.isSuccess) {
                try {
                    // Resources must finish loading before the caller is told of success; an
                    // exception here turns the success into a failure.
                    storeRepository.loadResources(response.getOrThrow())
                    callback.invoke(response)
                } catch (e: Exception) {
                    LogFactory.e("Error loading resources from storeRepository", e)
                    // Callers only see the generic message, while the underlying cause stays
                    // attached for logging or inspection.
                    callback.invoke(
                        Result.failure(Exception(unableToPerformMessage, e))
                    )
                }
            } else {
                response.exceptionOrNull()?.let {
                    callback.invoke(
                        Result.failure(Exception(unableToPerformMessage, it))
                    )
                }
            }
        }
    }
}
