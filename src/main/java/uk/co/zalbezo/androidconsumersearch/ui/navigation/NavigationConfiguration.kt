/*
 * Describes what the navigation chrome shows: action bar, bottom nav, channel switcher, which menu
 * actions are enabled, and an optional title.
 */
package uk.co.zalbezo.androidconsumersearch.ui.navigation

import java.io.Serializable

/**
 * By default the action bar and bottom nav are visible and every other flag is off.
 */
data class NavigationConfiguration(
        val actionBarVisibility: Boolean = true,
        val bottomNavVisibility: Boolean = true,
        val channelSwitcherVisibility: Boolean = false,
        val searchEnabled: Boolean = false,
        val saveEnabled: Boolean = false,
        val shareEnabled: Boolean = false,
        val removeEnabled: Boolean = false,
        val addEnabled: Boolean = false,
        val deleteMyCarEnabled: Boolean = false,
        val compareEnabled: Boolean = false,
        val compareOverflowEnabled: Boolean = false,
        val myCarIconsBlue: Boolean = false,
        val title: String? = null
) : Serializable
