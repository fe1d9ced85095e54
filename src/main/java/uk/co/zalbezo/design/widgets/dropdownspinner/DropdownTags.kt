/*
 * Fixed string tags, one for each part of the dropdown, with a helper that builds a distinct tag
 * for each menu item.
 */
package uk.co.zalbezo.design.widgets.dropdownspinner

enum class DropdownTags(val tag: String) {
    SELECTED_ITEM("drop_down_selected_item"),
    SELECTED_TEXT("drop_down_text"),
    MENU("drop_down_menu"),
    MENU_ITEM("drop_down_menu_item"),
    TITLE("drop_down_title"),
    HELP_TEXT("drop_down_help_text"),
    ERROR_TEXT("drop_down_error_text"),
    CHEVRON("drop_down_chevron"),
    ;

    companion object {
        /**
         * Joins the item tag and index with an underscore, so index 2 gives drop_down_menu_item_2;
         * the index's range is not checked.
         */
        fun getDropDownMenuItemTag(index: Int) = MENU_ITEM.tag + "_" + index
    }
}
