package uk.co.zalbezo.composable.components

import uk.co.zalbezo.composable.store.controllers.StoreController

/**
 * Scope for the component tree. Allows items such as the action listener and the store to be
 * passed down.
 */
data class ComponentTreeScope(
    val onActionListener: (Component.ComponentAction) -> Unit,
    val store: StoreController,
    val useLegacyPadding: Boolean = true
)
