package uk.co.zalbezo.composable.store

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models.StoreIdentifier

/**
 * JS source "fetch" result callback handler.
 *
 * @param [block] to be invoked whenever the task comes to completion with
 * the failure's [Throwable], else case [Throwable] is null.
 * @param [set] of store identifiers still to load
 * @param [repository] repository.
 */
internal class ResultCallbackHandler(
    private val block: (Throwable?) -> Unit,
    private val set: HashSet<StoreIdentifier>,
    private val repository: JsStoreRepositoryImpl
) : (Result<String>) -> Unit {

    /**
     * The first failure ends the chain and later stores are not fetched; block runs with null only
     * after every store succeeds.
     */
    override fun invoke(result: Result<String>) {
        if (result.isFailure) {
            block(result.exceptionOrNull())
        } else if (set.isEmpty()) {
            block(null)
        } else {
            // Re-entering load filters the remaining set against the cache again, so stores
            // already cached are skipped.
            repository.load(set, block)
        }
    }
}
