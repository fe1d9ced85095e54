/*
 * Fetches configuration JSON from the CWS client's configuration endpoint and decodes it into
 * Config. A request failure and a parse failure both end in RemoteConfigFileException.
 */
package uk.co.zalbezo.multiplatform.config

import kotlinx.serialization.json.Json
import uk.co.zalbezo.CWSClient

class ConfigFileRemoteDataSourceImpl(var cwsClient: CWSClient) : ConfigFileRemoteDataSource {
    @Throws(RemoteConfigFileException::class)
    override suspend fun retrieve(): Config {
        return try {
            val body = cwsClient.getRequest(
                "/nas/api/1/configuration"
            ).orEmpty()

            runCatching {
                Json.decodeFromString<Config>(body)
            }.getOrElse {
                throw RemoteConfigFileException(body, it)
            }
        } catch (exception: Throwable) {
            throw RemoteConfigFileException(exception)
        }
    }
}
