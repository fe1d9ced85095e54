/*
 * Adapts CwsService's callback-based requests into suspend functions that switch to the main
 * dispatcher and resume with the callback's Result, plus a reified overload that passes the class
 * token for callers.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.services

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import uk.co.zalbezo.network.data.RequestData

suspend inline fun <reified T : Any> CwsService.sendRequest(request: RequestData): Result<T> =
    withContext(dispatcherProvider.mainDispatcher()) {
        suspendCancellableCoroutine { continuation ->
            sendRequest<T>(request, T::class.java) { result ->
                continuation.resume(result) {
                    Result.failure<T>(Exception("Operation cancelled"))
                }
            }
        }
    }

inline fun <reified T : Any> CwsService.sendRequest(
    request: RequestData,
    noinline responseListener: (Result<T>) -> Unit,
) {
    sendRequest<T>(request, T::class.java, responseListener)
}

suspend fun CwsService.sendRawRequest(requestData: RequestData): Result<String> =
    withContext(dispatcherProvider.mainDispatcher()) {
        suspendCancellableCoroutine { continuation ->
            sendRequest(requestData) { result ->
                continuation.resume(result) {
                    Result.failure<String>(Exception("Operation cancelled"))
                }
            }
        }
    }
