/*
 * Builds a fixed list of four dropdown items whose first arguments are all the same; only the
 * first item has a non-null third argument.
 */
package uk.co.zalbezo.design.compose.views.dropdownspinner

class DropdownItemSelectorMocks {
    val mockDropdownItems = listOf(
        DropdownItem("test", "Test Item 1", "Help needed"),
        DropdownItem("test", "Test Item 2", null),
        DropdownItem("test", "Test Item 3", null),
        DropdownItem("test", "Test Item 4", null),
    )
}
