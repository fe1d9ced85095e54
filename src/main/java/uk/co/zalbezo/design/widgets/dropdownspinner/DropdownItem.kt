/*
 * Holds a dropdown entry's key, display text and optional help text.
 */
package uk.co.zalbezo.design.widgets.dropdownspinner

data class DropdownItem(
    val key: String,
    val text: String,
    val helpText: String?,
)
