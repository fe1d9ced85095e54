/*
 * Contract for a script bridge: evaluating JavaScript text returns a string reply, and each bridge
 * function exposes a shared flow of string payloads.
 */
package uk.co.zalbezo.multiplatform.store

import kotlinx.coroutines.flow.SharedFlow
import uk.co.zalbezo.multiplatform.store.models.RawStoreFlows

interface StoreBridge {
    val flows: Map<BridgeFunction, SharedFlow<String>>
    suspend fun loadJavascript(js: String): String
    suspend fun initAndCreateFlows(): RawStoreFlows
}
