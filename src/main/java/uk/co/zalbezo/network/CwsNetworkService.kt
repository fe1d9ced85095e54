/*
 * Sends a request and wraps the string outcome in Result; @Throws exposes IOException to Java
 * callers.
 */
package uk.co.zalbezo.network

import java.io.IOException
import uk.co.zalbezo.network.data.RequestData

interface CwsNetworkService {
    @Throws(IOException::class)
    suspend fun sendRequest(request: RequestData): Result<String>
}
