/*
 * Declares suspending storage of store state: write a JsSetState, read a snapshot by store
 * identifier, or clear everything.
 */
package uk.co.zalbezo.multiplatform.store

import uk.co.zalbezo.multiplatform.composable.schema.storeBridge.JsSetState

interface StoreStatesRepository {
    suspend fun writeResponse(jsSetState: JsSetState)

    suspend fun readSnapshot(storeIdentifier: String): String?

    suspend fun clearAll()
}
