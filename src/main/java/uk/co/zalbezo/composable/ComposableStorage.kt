/*
 * Empties the cached file storage named "stores" through StorageType.Cache.
 */
package uk.co.zalbezo.composable

import uk.co.zalbezo.multiplatform.StorageType

internal class ComposableStorage {

    fun clear() {
        StorageType.Cache.fileStorageFor("stores").clearContents()
    }
}
