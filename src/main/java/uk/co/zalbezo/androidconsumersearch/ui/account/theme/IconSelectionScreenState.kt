package uk.co.zalbezo.androidconsumersearch.ui.account.theme

/**
 * Holds the icon rows shown by the icon selection screen, in enum order.
 */
internal data class IconSelectionScreenState(
  val iconItems: List<IconItem>,
)
