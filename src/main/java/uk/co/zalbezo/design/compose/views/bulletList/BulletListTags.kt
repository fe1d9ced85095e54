/*
 * Holds the bullet list's base test tags; the companion builds row and icon tags by appending an
 * underscore and the zero-based index.
 */
package uk.co.zalbezo.design.compose.views.bulletList

enum class BulletListTags(
    val tag: String
) {
    BULLET_LIST("bullet_list"),
    BULLET_ITEM("bullet_list_item"),
    BULLET_ICON("bullet_list_icon");

    companion object {
        fun getBulletListIconTag(index: Int): String = BULLET_ICON.tag.plus("_$index")
        fun getBulletListItemTag(index: Int): String = BULLET_ITEM.tag.plus("_$index")
    }

}
