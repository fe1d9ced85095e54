/*
 * Walks trees of schema components: onEachForm finds forms depth-first, onEachComponent visits a
 * component and all its descendants so getKeysForForm can merge their store keys without
 * duplicates, and getStoreClientIdentifier joins two store description fields into one key.
 */
@file:JvmName("StoreRepositoryImplKt")

package uk.co.zalbezo.multiplatform.store

import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * Gets all keys required for this particular form
 */
internal suspend fun Schema12.Component.Form.getKeysForForm(): Set<String> {
    return buildSet {
        onEachComponent { component ->
            addAll(component.getComponentStoreKeys())
        }
    }
}

private suspend fun Schema12.Component.onEachComponent(
    block: suspend (Schema12.Component) -> Unit,
) {
    block(this)
    componentChildren.forEach { it.onEachComponent(block) }
}

internal suspend fun List<Schema12.Component>.onEachForm(
    block: suspend (Schema12.Component.Form) -> Unit,
) {
    // A form's children are not searched, so forms nested inside a form never reach block.
    forEach { component ->
        when (component) {
            is Schema12.Component.Form -> block(component)
            else -> component.componentChildren.onEachForm(block)
        }
    }
}

fun Schema12.Component.Form.JavaScriptStoreDescription.getStoreClientIdentifier(): String {
    return "${executable}_$identifier"
}
