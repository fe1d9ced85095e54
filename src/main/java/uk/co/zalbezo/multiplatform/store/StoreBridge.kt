package uk.co.zalbezo.multiplatform.store

import kotlinx.coroutines.flow.SharedFlow
import uk.co.zalbezo.multiplatform.store.models.RawStoreFlows

/**
 * Each platform supplies its own actual class for this declaration.
 */
internal expect class StoreBridgeImpl : StoreBridge

internal interface StoreBridge {
    /**
     * Holds one flow per bridge function, carrying raw string payloads.
     */
    val flows: Map<BridgeFunction, SharedFlow<String>>
    suspend fun loadJavascript(js: String): String
    suspend fun initAndCreateFlows(): RawStoreFlows
}
