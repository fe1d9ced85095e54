/*
 * Android-side factories that build key-value storage and store bridges from the Koin-resolved
 * Context, and pick no caching strategy for stores.
 */
package uk.co.zalbezo.multiplatform

import android.content.Context
import uk.co.zalbezo.Di
import uk.co.zalbezo.Storage
import uk.co.zalbezo.multiplatform.store.StoreBridge
import uk.co.zalbezo.multiplatform.store.StoreBridgeImpl
import uk.co.zalbezo.multiplatform.store.StoreCacheStrategy

internal fun createStorage(storageName: String): Storage = StorageImpl(
    Di.koin.get<Context>().getSharedPreferences(storageName, Context.MODE_PRIVATE),
)

internal fun createStoreBridge() = StoreBridgeImpl(Di.koin.get<Context>())

/**
 * Each call of the returned function constructs a fresh StoreBridgeImpl.
 */
internal fun createStoreBridgeFactory(): () -> StoreBridge = ::createStoreBridge

internal fun createStoreCacheStrategy(): StoreCacheStrategy = StoreCacheStrategy.None
