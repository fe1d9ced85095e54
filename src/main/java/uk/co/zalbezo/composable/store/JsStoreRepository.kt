package uk.co.zalbezo.composable.store

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models.StoreIdentifier

/**
 * Defines a contract for JS store loads, persistence and retrieval.
 */
interface JsStoreRepository {

    /**
     * A way to subsequently retrieve JS source code synchronously.
     *
     * @param [identifier] JS source identifier to retrieve from
     * under-the-hood key-value storage.
     *
     * @return [String] source-code, or an empty string if it is not cached.
     */
    fun getJsSourceCode(identifier: String): String

    /**
     * call this to fetch non cached store sources.
     *
     * @param [requestedStores] set of distinct store identifiers.
     * @param [block] to be invoked whenever the task comes to completion with
     * the failure's [Throwable], else case [Throwable] is null.
     */
    fun load(requestedStores: Set<StoreIdentifier>, block: (Throwable?) -> Unit)

}
