/*
 * Builds a StoreClientImpl for a form on the IO dispatcher. It switches to the main dispatcher to
 * create the StoreBridge, then preloads the store's JavaScript and loads it into that bridge. It
 * collects the form's keys and returns to the main dispatcher to initialize the bridge and create
 * its raw flows. The description, bridge, states repository, flows and keys then go to a
 * StoreClientImplFactory. By default, that factory forwards them with the shared queue to the
 * companion's createStoreClient.
 */
package uk.co.zalbezo.multiplatform.store

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.store.models.RawStoreFlows

class StoreClientFactoryImpl(
    private val storeBridgeFactory: () -> StoreBridge,
    private val javascriptPreloader: JavascriptPreloader,
    private val storeStatesRepository: StoreStatesRepository,
    private val queue: Queue,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val storeClientImplFactory: StoreClientImplFactory = StoreClientImplFactory {
        /**
         * Kotlin lets this default use the earlier queue parameter; the lambda's storeState
         * argument receives the StoreStatesRepository passed by invoke.
         */
        storeDescription, storeBridge, storeState, storeStateFlows, keys ->
        createStoreClient(
            queue,
            storeDescription,
            storeBridge,
            storeState,
            storeStateFlows,
            keys
        )
    }
) : StoreClientFactory {

    // This override narrows the interface's nullable StoreClient result to a non-null
    // StoreClientImpl.
    override suspend operator fun invoke(
        form: Schema12.Component.Form
    ): StoreClientImpl = withContext(ioDispatcher) {
        val storeDescription = form.javaScriptStore
        // withContext suspends until the bridge is built on the main dispatcher, then resumes on
        // the IO dispatcher.
        val storeBridge = withContext(mainDispatcher) { storeBridgeFactory() }

        val loadedScript = javascriptPreloader.preload(storeDescription)
        storeBridge.loadJavascript(loadedScript)

        val keysForForm = form.getKeysForForm()
        // The flows are created only after the preloaded script has been loaded into the bridge
        // above.
        val sharedStoreFlow = withContext(mainDispatcher) { storeBridge.initAndCreateFlows() }

        storeClientImplFactory.create(
            storeDescription,
            storeBridge,
            storeStatesRepository,
            sharedStoreFlow,
            keysForForm
        )
    }

    private companion object {
        fun createStoreClient(
            queue: Queue,
            storeDescription: Schema12.Component.Form.JavaScriptStoreDescription,
            storeBridge: StoreBridge,
            storeStatesRepository: StoreStatesRepository,
            rawStoreFlows: RawStoreFlows,
            keys: Set<String>
        ): StoreClientImpl {
            return StoreClientImpl(
                storeDescription,
                storeBridge,
                storeStatesRepository,
                rawStoreFlows,
                queue = queue,
                keys = keys
            )
        }
    }
}
