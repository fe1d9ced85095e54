/*
 * Keeps a stored Config in step with the remote source. fetchLatest downloads the config and
 * stores it on the coroutine scope. load reads the stored copy, falling back to
 * DEFAULT_ALLOWED_IMAGE_WIDTHS when none is stored.
 */
package uk.co.zalbezo.multiplatform.config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.zalbezo.Di
import uk.co.zalbezo.multiplatform.composable.schema.constants.DEFAULT_ALLOWED_IMAGE_WIDTHS

class ConfigRepositoryImpl(
    private val configStorage: ConfigStorage,
    private val configRemoteDataSource: ConfigFileRemoteDataSource = Di.koin.get(),
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    private val exceptionHandler: ((Throwable) -> Unit),
) : ConfigRepository {
    override fun fetchLatest() {
        // Returns at once, so load sees the new config only after the store completes; remote
        // failures go to exceptionHandler instead of the caller.
        coroutineScope.launch {
            try {
                configStorage.store(configRemoteDataSource.retrieve())
            } catch (exception: RemoteConfigFileException) {
                exceptionHandler(exception)
            }
        }
    }

    override fun load(): Config {
        return configStorage.retrieveConfig() ?: Config(
            allowedImageWidths = DEFAULT_ALLOWED_IMAGE_WIDTHS
        )
    }
}
