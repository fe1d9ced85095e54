package uk.co.zalbezo.network

import uk.co.zalbezo.network.data.RequestData

/**
 * Creates a new [ClosableCwsService] for every request and closes it once the request has finished.
 */
class CwsNetworkServiceImpl(
    private val closableCwsServiceFactory: () -> ClosableCwsService
) : CwsNetworkService {
    override suspend fun sendRequest(request: RequestData): Result<String> {
        val service = closableCwsServiceFactory.invoke()
        // Exceptions become a failed Result, so the close below always runs.
        val result = try {
            service.sendRequest(request)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // Closed after every request, whether it succeeded or failed.
        service.close()

        return result
    }
}
