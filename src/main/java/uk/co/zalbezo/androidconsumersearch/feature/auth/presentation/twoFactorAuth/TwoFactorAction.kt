/*
 * Two-factor requirement levels; valueOfOrNull matches names case-insensitively and returns null
 * otherwise, e.g. "advised" gives ADVISED.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

enum class TwoFactorAction {
    REQUIRED,
    ADVISED,
    NONE,
    ;

    companion object {
        @JvmStatic
        fun valueOfOrNull(value: String): TwoFactorAction? {
            return entries.find { it.name.equals(value, ignoreCase = true) }
        }
    }
}
