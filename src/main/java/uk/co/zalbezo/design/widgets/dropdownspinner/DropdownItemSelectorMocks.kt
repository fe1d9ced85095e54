/*
 * Holds four sample DropdownItem values for the previews; all share the first argument, and only
 * the first sets the third.
 */
package uk.co.zalbezo.design.widgets.dropdownspinner

class DropdownItemSelectorMocks {

    val mockDropdownItems = listOf(
        DropdownItem("test", "Test Item 1", "Help needed"),
        DropdownItem("test", "Test Item 2", null),
        DropdownItem("test", "Test Item 3", null),
        DropdownItem("test", "Test Item 4", null)
    )

}
