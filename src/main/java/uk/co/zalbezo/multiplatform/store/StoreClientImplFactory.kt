/*
 * Being a fun interface, any lambda that takes a description, bridge, states repository, raw flows
 * and key set and returns a StoreClientImpl can act as this factory.
 */
package uk.co.zalbezo.multiplatform.store

import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.store.models.RawStoreFlows

/**
 * A functional interface to provide instances of StoreClientImpl
 */
fun interface StoreClientImplFactory {
    fun create(
        storeDescription: Schema12.Component.Form.JavaScriptStoreDescription,
        storeBridge: StoreBridge,
        storeStatesRepository: StoreStatesRepository,
        rawStoreFlows: RawStoreFlows,
        keys: Set<String>
    ): StoreClientImpl
}
