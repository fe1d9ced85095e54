/*
 * Collects a component's enabled and visible flags from the store as Compose State. Each flag's
 * key is resolved with getFlowForKey. A missing key, missing flow or null emitted value all count
 * as true. combine emits a fresh ViewModifiers whenever either flow emits, rebuilding the width
 * modifier from the unchanging width string each time.
 */
package uk.co.zalbezo.composable.modifiers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.store.StoreClient

@Composable
@Suppress("LongMethod")
fun StoreClient.collectModifiersAsState(
    modifiers: Schema12.Modifiers?
): State<ViewModifiers> {
    val widthWithoutMargin: String? = modifiers?.layoutModifiers?.width
    val enabledStoreKey = modifiers?.enabled
    val visibilityStoreKey = modifiers?.visible

    // flowOf(true) emits once, so an absent flag never holds back combine, which waits for both
    // inputs to emit once.
    val isEnabled = enabledStoreKey?.let { enabledIdentifier ->
        getFlowForKey(enabledIdentifier)?.boolean ?: flowOf(true)
    } ?: flowOf(true)
    val isVisible = visibilityStoreKey?.let { visibilityIdentifier ->
        getFlowForKey(visibilityIdentifier)?.boolean ?: flowOf(true)
    } ?: flowOf(true)

    val viewModifiers = combine(
        isEnabled,
        isVisible
    ) { enabled, visible ->
        ViewModifiers(
            modifier = LayoutModifierConverter.applyComposeWidthModifier(widthWithoutMargin),
            visible = visible ?: true,
            enabled = enabled ?: true
        )
    }
    // The default ViewModifiers() (no width, enabled, visible) is shown until combine's first
    // emission.
    return viewModifiers.collectAsState(ViewModifiers())
}
