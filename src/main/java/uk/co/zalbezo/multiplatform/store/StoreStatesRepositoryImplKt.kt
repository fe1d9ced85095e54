/*
 * Lazily builds one persistent file storage at stores/state and shares it through
 * storeStatesFileStorage, which is the repository's default storage.
 */
package uk.co.zalbezo.multiplatform.store

import okio.Path.Companion.toPath
import uk.co.zalbezo.multiplatform.StorageType
import uk.co.zalbezo.multiplatform.io.FileStorage

private val storeStatesFileStorageLazy: Lazy<FileStorage> = lazy { createStoreStatesFileStorage() }

private fun createStoreStatesFileStorage(): FileStorage {
    return StorageType.Persistent.fileStorageFor("stores".toPath().resolve("state"))
}

internal val storeStatesFileStorage: FileStorage by storeStatesFileStorageLazy
