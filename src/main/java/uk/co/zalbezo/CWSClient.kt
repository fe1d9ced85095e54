/*
 * Suspending contract that returns a path's response body as a nullable string.
 */
package uk.co.zalbezo

interface CWSClient {
    suspend fun getRequest(path: String): String?
}
