/*
 * Immutable state for a dropdown selector holding its options, current selection and optional
 * texts; the defaults give an enabled, empty list with nothing selected.
 */
package uk.co.zalbezo.design.widgets.dropdownspinner

data class DropdownItemSelectorState(
    val dropDownOptions: List<DropdownItem> = emptyList(),
    val selectedItem: DropdownItem? = null,
    val placeHolder: String? = null,
    val title: String? = null,
    val isEnabled: Boolean = true,
    val errorText: String? = null,
    val helpText: String? = null,
    val isUserPopulatedSource: Boolean = true,
)
