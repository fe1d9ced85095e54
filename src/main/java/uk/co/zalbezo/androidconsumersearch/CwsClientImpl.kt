/*
 * Adapts CWSClient to the injected ClosableCwsService, which Koin's inject resolves lazily on
 * first access.
 */
package uk.co.zalbezo.androidconsumersearch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uk.co.zalbezo.CWSClient
import uk.co.zalbezo.network.ClosableCwsService
import uk.co.zalbezo.network.data.RequestData
import uk.co.zalbezo.network.data.RequestMetadata
import uk.co.zalbezo.network.data.SearchChannel

class CwsClientImpl : CWSClient, KoinComponent {
    private val cwsService: ClosableCwsService by inject()

    /**
     * Only one leading slash is stripped, so "/search" becomes "search". Every request uses the
     * All search channel, and failures surface as exceptions from getOrThrow.
     */
    override suspend fun getRequest(path: String): String? = cwsService.sendRequest(
        RequestData(path.removePrefix("/"), metadata = RequestMetadata(SearchChannel.All))
    ).getOrThrow()
}
