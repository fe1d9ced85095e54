package uk.co.zalbezo.multiplatform.store.init

import kotlinx.coroutines.flow.MutableSharedFlow
import uk.co.zalbezo.multiplatform.store.BridgeFunction

/**
 * Creates a [MutableSharedFlow] for each [BridgeFunction].
 */
internal fun createFlows() = BridgeFunction.entries.associateWith {
    // No replay and no buffer: emit suspends until subscribers take the value, and values sent
    // with no subscriber are lost.
    MutableSharedFlow<String>()
}
