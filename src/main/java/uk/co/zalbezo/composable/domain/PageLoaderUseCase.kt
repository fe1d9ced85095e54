/*
 * Loads a composable page, now or after a delay, reporting success or failure through a Result
 * callback.
 */
package uk.co.zalbezo.composable.domain

import uk.co.zalbezo.multiplatform.composable.schema.Schema12

interface PageLoaderUseCase {
    fun load(callback: (Result<Schema12.ComposablePage>) -> Unit)
    fun loadWithDelay(callback: (Result<Schema12.ComposablePage>) -> Unit, delay: Long)
}
