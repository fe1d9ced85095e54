/*
 * Adapts a page held in memory to the ComposableDataSource interface that
 * DeveloperDataSourceProvider hands out.
 */
package uk.co.zalbezo.androidconsumersearch.developer.composable

import uk.co.zalbezo.composable.domain.ComposableDataSource
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * Serves a page that is already in memory, so the callback gets it at once without a request.
 */
class LocalComposableDataSource(private val page: Schema12.ComposablePage) : ComposableDataSource {
    override fun requestComponents(callback: (Result<Schema12.ComposablePage>) -> Unit) {
        // The callback runs on the caller's thread before requestComponents returns, and never
        // with a failure.
        callback(Result.success(page))
    }
}
