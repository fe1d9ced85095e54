/*
 * Serializable model for one selector entry with key, display text and optional help.
 */
package uk.co.zalbezo.multiplatform.store.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization accepts input that leaves any of them
 * out.
 */
@Serializable
data class SelectorItem(
    val key: String? = "",
    val text: String? = "",
    val help: String? = null,
    val helpHasHTML: Boolean? = false,
)
