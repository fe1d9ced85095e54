package uk.co.zalbezo.multiplatform.store

import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * This factory is responsible for creating StoreClientImpl instances
 */
interface StoreClientFactory {
    /**
     * Implementations may return null when no client can be built for the form.
     */
    suspend operator fun invoke(form: Schema12.Component.Form): StoreClient?
}
