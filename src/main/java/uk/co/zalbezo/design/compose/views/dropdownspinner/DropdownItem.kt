package uk.co.zalbezo.design.compose.views.dropdownspinner

/**
 * Dropdown view item
 * @param key The id of the dropdown item, useful for identification
 * @param text The text to be shown in the dropdown item
 * @param helpText The text to be shown underneath the text in the dropdown
 */
data class DropdownItem(
    val key: String,
    val text: String,
    val helpText: String?,
)
