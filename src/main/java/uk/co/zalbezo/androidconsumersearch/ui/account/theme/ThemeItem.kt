/*
 * A selectable theme row with its title and selection state.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account.theme

data class ThemeItem(
  val title: String,
  val isSelected: Boolean,
  val themeSelection: ThemeSelection,
)
