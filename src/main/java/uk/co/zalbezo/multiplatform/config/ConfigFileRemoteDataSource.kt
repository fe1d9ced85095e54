/*
 * Contract for fetching Config remotely, with failures reported as RemoteConfigFileException.
 */
package uk.co.zalbezo.multiplatform.config

interface ConfigFileRemoteDataSource {
    @Throws(RemoteConfigFileException::class)
    suspend fun retrieve(): Config
}
