/*
 * Fetches a composable page from a remote service. requestComponents builds the request data
 * inside a main-thread coroutine and hands it to the event-bus service. parseResponse then turns
 * the service's string result into a decoded page, or a failure, delivered through the caller's
 * callback.
 */
package uk.co.zalbezo.androidconsumersearch.composable.data

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.zalbezo.androidconsumersearch.domain.EventBusCwsService
import uk.co.zalbezo.composable.domain.ComposableDataSource
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.network.data.RequestData

class RemoteComposableDataSource(
    private val cwsService: EventBusCwsService,
    private val requestData: suspend () -> RequestData
) : ComposableDataSource {

    private val scope = CoroutineScope(Dispatchers.Main)

    override fun requestComponents(callback: (Result<Schema12.ComposablePage>) -> Unit) {
        // requestData is a suspend function, so the request is built inside this coroutine; the
        // callback runs whenever the service invokes it.
        scope.launch {
            cwsService.sendRequest(requestData()) { result ->
                parseResponse(callback, result)
            }
        }
    }

    private fun parseResponse(
        callback: (Result<Schema12.ComposablePage>) -> Unit,
        result: Result<String>
    ) {
        callback(try {
            if (result.isSuccess) {
                // Decode errors are caught by runCatching and become a failed Result rather than
                // propagating to the caller.
                runCatching { Schema12.decodeJsonToComponentPage(result.getOrThrow()) }
            } else {
                // A failed service result is passed on with its original exception, and no
                // decoding is attempted.
                Result.failure(result.exceptionOrNull()!!)
            }
        } catch (ex: Exception) {
            Log.e(this::class.java.name, "Error parsing response ${result.getOrNull()}", ex)
            Result.failure(ex)
        })
    }
}
