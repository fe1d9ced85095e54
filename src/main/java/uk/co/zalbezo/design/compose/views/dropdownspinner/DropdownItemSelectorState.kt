/*
 * Holds everything the dropdown shows as one immutable value; the view model never mutates it but
 * publishes a copy() with changed fields, so observers always get a whole new snapshot.
 */
package uk.co.zalbezo.design.compose.views.dropdownspinner

data class DropdownItemSelectorState(
    val dropDownOptions: List<DropdownItem> = emptyList(),
    val selectedItem: DropdownItem? = null,
    val placeHolder: String? = null,
    val title: String? = null,
    val isEnabled: Boolean = true,
    val errorText: String? = null,
    val helpText: String? = null,
    val isUserPopulatedSource: Boolean = true
)
