/*
 * Builds the Koin module list the Android app loads. The first module binds the supplied
 * CWSClient, and the config, debug and store modules from Di follow it. Those modules resolve
 * CWSClient and other dependencies from one another, so all four must be loaded together.
 */
package uk.co.zalbezo

import org.koin.core.module.Module
import org.koin.dsl.module
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.debug.ServerHooks

/**
 * Used by Android to register the given CWSClient implementation with Koin,
 * together with the config, debug and store modules.
 */
object AndroidKoinInitializer {
    private fun Module.registerCwsClientModule(cwsClient: CWSClient) {
        single<CWSClient> { cwsClient }
    }

    /**
     * Exceptions sent to the config module's handler are printed only when the flag is true;
     * otherwise they are dropped with no output.
     */
    private fun logException(enableException: Boolean, exception: Throwable) {
        if (enableException) {
            exception.printStackTrace()
        }
    }

    fun createModules(cwsClient: CWSClient,
                      shouldLogExceptions: Boolean,
                      tracksHandler: (Schema12.Tracks) -> Unit,
                      serverHooks: ServerHooks,
    ): List<Module> = listOf(
        module {
            registerCwsClientModule(cwsClient)
        },
        Di.createConfigKoinModule(cwsClient,
            { logException(shouldLogExceptions, it) },
            tracksHandler
        ),
        Di.createDebugKoinModule(serverHooks),
        Di.createKoinStoreModule(),
    )
}
