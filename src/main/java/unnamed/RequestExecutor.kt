/*
 * Callers choose the HTTP method by choosing which implementation gets the request.
 */
package unnamed

import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse

/**
 * Sends a [CwsRequest] with one HTTP method; null when no response was received.
 */
interface RequestExecutor {
    fun execute(request: CwsRequest): ZalbezoHttpResponse?
}
