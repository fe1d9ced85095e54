/*
 * Looks up item styles by exact, case-sensitive enum name; null or unknown strings give null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.homescreen

enum class ItemType {
    STYLE_0,
    STYLE_1,
    STYLE_2,
    STYLE_3;

    companion object {
        fun fromString(type: String?): ItemType? {
            val map: Map<String?, ItemType?> = ItemType.entries.associateBy { it.name }
            return map[type]
        }
    }
}
