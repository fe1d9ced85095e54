/*
 * Names the test tags for each part of the dropdown, and builds per-row menu item tags by
 * appending the row index.
 */
package uk.co.zalbezo.design.compose.views.dropdownspinner

enum class DropdownTags(val tag: String) {
    SELECTED_ITEM("drop_down_selected_item"),
    SELECTED_TEXT("drop_down_text"),
    MENU("drop_down_menu"),
    MENU_ITEM("drop_down_menu_item"),
    TITLE("drop_down_title"),
    HELP_TEXT("drop_down_help_text"),
    ERROR_TEXT("drop_down_error_text"),
    CHEVRON("drop_down_chevron");

    companion object {
        /**
         * For example, index 2 gives "drop_down_menu_item_2"; the index is not range-checked.
         */
        fun getDropDownMenuItemTag(index: Int): String {
            return "${MENU_ITEM.tag}_$index"
        }
    }
}
