/*
 * Named factories for common NavigationConfiguration setups, exposed to Java by JvmName as static
 * methods of NavigationConfigurationKt. Each factory sets only the listed fields, so the others
 * keep the data class defaults, leaving the action bar and bottom nav visible.
 */
@file:JvmName("NavigationConfigurationKt")

package uk.co.zalbezo.androidconsumersearch.ui.navigation

fun withNoActionBar() = NavigationConfiguration(
        actionBarVisibility = false
)

fun withSearchAndTitle(title: String?) = NavigationConfiguration(
        searchEnabled = true,
        title = title
)

/**
 * searchEnabled is already false by default, so for the same title this equals withOnlyTitle.
 */
fun withTitleAndNoSearch(title: String?) = NavigationConfiguration(
        searchEnabled = false,
        title = title
)

fun withOnlyTitle(title: String?) = NavigationConfiguration(
        title = title
)

fun withSaveAndTitle(title: String?, saveEnabled: Boolean) = NavigationConfiguration(
        title = title,
        saveEnabled = saveEnabled
)

/**
 * The channel switcher takes the action bar's place, and the bottom nav stays visible.
 */
fun withChannelSwitcher() = NavigationConfiguration(
        channelSwitcherVisibility = true,
        actionBarVisibility = false
)

fun withCompareOverflowAndTitle(title: String?, compareOverflowEnabled: Boolean) = NavigationConfiguration(
        title = title,
        compareOverflowEnabled = compareOverflowEnabled
)

fun withMyCarOptions(title: String?, addEnabled: Boolean, deleteMyCarEnabled: Boolean) = NavigationConfiguration(
        title = title,
        addEnabled = addEnabled,
        deleteMyCarEnabled = deleteMyCarEnabled
)
