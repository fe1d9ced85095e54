package uk.co.zalbezo.androidconsumersearch.ui.account.theme

/**
 * Navigation routes for the theme screen.
 *
 * @param title The title associated with the route.
 */
enum class ThemeScreenNavRoute(val title: String) {
    /**
     * Represents the theme selection screen.
     */
    Theme("Theme"),

    /**
     * Represents the app icon selection screen.
     */
    Icon("Icon")
}
