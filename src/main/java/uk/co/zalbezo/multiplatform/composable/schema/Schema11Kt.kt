/*
 * Returns the non-null visible, selected and enabled values, or an empty list for null modifiers.
 */
package uk.co.zalbezo.multiplatform.composable.schema

internal fun Schema11.Modifiers?.getComponentStoreKeys(): List<String> {
    return this?.let {
        listOfNotNull(it.visible, it.selected, it.enabled)
    } ?: emptyList()
}
