package uk.co.zalbezo.androidconsumersearch.composable.data

import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * Represents a data source from which Composable page descriptions can be retrieved.
 */
interface ComposableDataSource {

    /**
     * The callback receives a failure result instead of an exception being thrown.
     */
    fun requestComponents(callback: (Result<Schema12.ComposablePage>) -> Unit)
}
