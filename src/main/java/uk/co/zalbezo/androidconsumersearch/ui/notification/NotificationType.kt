/*
 * getNotificationType tests the prefixes in declaration order, ignoring case, and returns the
 * first match; getActionData then strips that type's prefix. For example,
 * SAVED_SEARCHES.getActionData("savedsearch:12,34") gives "12,34", while an action without the
 * prefix is returned whole.
 */
package uk.co.zalbezo.androidconsumersearch.ui.notification

/**
 * The kinds of push notification action; an action is the type's prefix followed by its data,
 * e.g. "pola:cars" or "savedsearch:12,34".
 */
enum class NotificationType(private val prefix: String) {
    SAVED_SEARCHES("savedsearch:"),
    POLA("pola:"),
    URL("url:"),
    MESSAGE("message:");

    /**
     * The data after this type's prefix; an empty string for a null action.
     */
    fun getActionData(action: String?): String = action?.removePrefix(prefix) ?: ""

    companion object {
        /**
         * The type whose prefix starts [action], ignoring case, or null.
         */
        @JvmStatic
        fun getNotificationType(action: String?): NotificationType? =
            values().firstOrNull { action?.startsWith(it.prefix, ignoreCase = true) == true }
    }
}
