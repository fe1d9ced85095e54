/*
 * Sends one request and must be closed afterwards; deprecated in favour of CwsNetworkService.
 */
package uk.co.zalbezo.network

import java.io.Closeable
import uk.co.zalbezo.network.data.RequestData

@Deprecated("Don't use this interface, use CwsNetworkService instead")
interface ClosableCwsService : Closeable {
    suspend fun sendRequest(request: RequestData): Result<String>
}
