package uk.co.zalbezo.multiplatform.store

import io.github.aakira.napier.Napier
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * A simple repository for injection. Drives loading of the [StoreClient] objects for a given schema.
 */
internal class StoreRepositoryImpl(
    private val storeClientFactory: StoreClientFactory,
    private val cacheStrategy: StoreCacheStrategy = StoreCacheStrategy.None,
) : StoreRepository {

    /**
     * Keyed by the "executable_identifier" string, so two descriptions with the same pair share
     * one client.
     */
    private val clients = hashMapOf<String, StoreClient>()

    override fun getStore(
        storeDescription: Schema12.Component.Form.JavaScriptStoreDescription
    ): StoreClient {
        // Throws ResourcesNotLoadedException until loadResources has created a client under this
        // key.
        return clients[storeDescription.getStoreClientIdentifier()]
            ?: throw ResourcesNotLoadedException()
    }

    override fun isResourceLoadingRequired(page: Schema12.ComposablePage): Boolean {
        return page.resources.stores.isNotEmpty()
    }

    /**
     * Loads the stores for a given [Schema12.ComposablePage]. Each time a form is found with an
     * inline JavaScript store defined a client is either re-used from an existing cache,
     * If [reuseStore] is not falsified, or a new one is created based on the definition.
     * When a new store is created, it is additionally added to the cache to ensure re-usability
     * for their respective keys
     */
    override suspend fun loadResources(page: Schema12.ComposablePage, reuseStore: Boolean?) {
        // Only the top-most forms are visited, because forms nested inside another form are not
        // searched.
        page.components.onEachForm { form ->
            val identifier = form.javaScriptStore.getStoreClientIdentifier()
            // recreate only when the cache strategy asks for it and reuse wasn't requested
            if (cacheStrategy.shouldRecreate(identifier) && reuseStore != true) {
                Napier.v(tag = "store-cache-reuse") { "Recreating for $identifier" }
                val client = storeClientFactory(form) ?: return@onEachForm
                client.initializeOrEmitExistingState()
                // Replaces any earlier client under the same identifier.
                clients.put(identifier, client)
                cacheStrategy.onCacheCreated(identifier)
            } else {
                Napier.v(tag = "store-cache-reuse") { "Reusing for $identifier" }
                // client object should return from cache
                cacheStrategy.onCacheUsed(identifier)

                // Throws if reuse was chosen but no client exists yet, e.g. reuseStore is true on
                // the very first load.
                val client = requireNotNull(clients[identifier])
                // Reset Store State Here as it has been re-used.
                client.resetState()
                // Keys are re-added after the reset so the re-used client covers this form's
                // components.
                client.addKeys(form.getKeysForForm())
                client.initializeOrEmitExistingState()
            }
        }
    }
}
