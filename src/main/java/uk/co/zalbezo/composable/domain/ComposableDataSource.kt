/*
 * Hands the caller either a composable page or a failure through a Result callback.
 */
package uk.co.zalbezo.composable.domain

import uk.co.zalbezo.multiplatform.composable.schema.Schema12

interface ComposableDataSource {
    fun requestComponents(callback: (Result<Schema12.ComposablePage>) -> Unit)
}
