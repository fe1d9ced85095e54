package uk.co.zalbezo.multiplatform.store

import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * A repository that provides retrieval of a store for a form, as well as initializing the store for
 * pages.
 */
interface StoreRepository {

    /**
     * Retrieves a [StoreClient] for the provided store description.
     *
     * @param storeDescription The store description for which to retrieve the [StoreClient]
     * @return The [StoreClient]
     */
    fun getStore(storeDescription: Schema12.Component.Form.JavaScriptStoreDescription): StoreClient

    /**
     * Loads the resources for a [Schema12] page, optionally reusing an existing store
     * as indicated by [reuseStore].
     */
    suspend fun loadResources(
        page: Schema12.ComposablePage,
        reuseStore: Boolean? = null
    )

    /**
     * Tells callers whether loadResources needs to run for the page before its stores are used.
     */
    fun isResourceLoadingRequired(page: Schema12.ComposablePage): Boolean
}
