package uk.co.zalbezo.androidconsumersearch.ui.account.theme

/**
 * Represents the state of the theme screen.
 *
 * @param themeItems A list of [ThemeItem] objects representing the selectable themes
 *   and their current status.
 */
data class ThemeScreenState(
    val themeItems: List<ThemeItem>
)
