/*
 * Pairs one theme icon with whether its launcher component is currently enabled.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account.theme

internal data class IconItem(
  val themeIcon: ThemeIcon,
  val isSelected: Boolean,
)
