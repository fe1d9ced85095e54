/*
 * Looks up section kinds by exact, case-sensitive enum name, rebuilding the lookup map on each
 * call; otherwise null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.homescreen

enum class SectionType {
    SEARCH_FORM,
    COLLECTION,
    COMPOSABLE;

    companion object {
        fun fromString(type: String?): SectionType? {
            val map: Map<String?, SectionType?> = SectionType.entries.associateBy { it.name }
            return map[type]
        }
    }
}
