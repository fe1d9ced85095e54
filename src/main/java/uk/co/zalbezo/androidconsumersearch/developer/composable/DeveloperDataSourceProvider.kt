/*
 * Keeps one process-wide map from page uri to a canned page and wraps a hit in a data source that
 * answers at once; a uri with no page yields null.
 */
package uk.co.zalbezo.androidconsumersearch.developer.composable

import uk.co.zalbezo.composable.domain.ComposableDataSource
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * Canned pages set from the debug menu, keyed by the page uri; a request for such a uri is served
 * from memory instead of the backend.
 */
object DeveloperDataSourceProvider {
    private val responses = mutableMapOf<String, Schema12.ComposablePage>()

    /**
     * Setting the same uri again replaces the earlier page.
     */
    fun setResponseForUri(uri: String, page: Schema12.ComposablePage) {
        responses[uri] = page
    }

    /**
     * Each call builds a fresh LocalComposableDataSource around the stored page.
     */
    fun dataSourceFor(uri: String): ComposableDataSource? = responses[uri]?.let { LocalComposableDataSource(it) }
}
