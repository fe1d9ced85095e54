/*
 * Exposes the icon list and an updated flag as StateFlows for the icon selection screen. The list
 * is built once at construction by asking the use case which components are enabled. After each
 * toggle it is rebuilt the same way, so isSelected reflects the package manager rather than the
 * tapped item.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account.theme

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class IconSelectionViewModel(
  private val iconSelectionUseCase: IconSelectionUseCase,
) : ViewModel() {

  private val mutableIconSelectionState =
    MutableStateFlow(IconSelectionScreenState(buildIconItems()))
  val iconSelectionState: StateFlow<IconSelectionScreenState> =
    mutableIconSelectionState.asStateFlow()

  private val mutableIconWasUpdated = MutableStateFlow(false)
  val iconWasUpdated: StateFlow<Boolean> = mutableIconWasUpdated.asStateFlow()

  fun toggleIconSelection(iconItem: IconItem) {
    iconSelectionUseCase.toggleIconSelection(iconItem)
    // This flag is never reset to false within this class, so it stays true once any icon has been
    // toggled.
    mutableIconWasUpdated.value = true

    mutableIconSelectionState.update { currentState ->
      currentState.copy(iconItems = buildIconItems())
    }
  }

  /**
   * Makes one package manager query per ThemeIcon entry and preserves enum order.
   */
  private fun buildIconItems(): List<IconItem> {
    return ThemeIcon.entries.map { themeIcon ->
      IconItem(
        themeIcon = themeIcon,
        isSelected = iconSelectionUseCase.isComponentEnabled(themeIcon),
      )
    }
  }
}
