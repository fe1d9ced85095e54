package uk.co.zalbezo.androidconsumersearch.ui.account.theme

/**
 * Defines the possible theme selection options.
 *
 * @param value The string representation of the theme selection.
 */
enum class ThemeSelection(val value: String) {

    /**
     * Light theme selection.
     */
    LIGHT("light"),

    /**
     * Dark theme selection.
     */
    DARK("dark"),

    /**
     * System theme selection, following the device's setting.
     */
    SYSTEM("system");

    companion object {
        /**
         * Translates a string value to the corresponding [ThemeSelection] enum value.
         *
         * @param value The string value representing the theme selection.
         * @return The [ThemeSelection] enum value that matches the given string,
         * or [SYSTEM] if no match is found.
         */
        fun translateFromValue(value: String): ThemeSelection {
            // Any unknown or empty string falls back to SYSTEM, so a stored value that matches no
            // entry still yields a usable theme.
            return entries.find { it.value == value } ?: SYSTEM
        }
    }
}
