/*
 * A single query for whether the app currently renders in dark mode.
 */
package uk.co.zalbezo.androidconsumersearch.ui.theme

interface ThemeController {
    fun isDarkModeEnabled(): Boolean
}
