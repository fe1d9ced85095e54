/*
 * Keeps the dropdown's state in a MutableStateFlow and exposes it read-only as viewState, and each
 * setter replaces the whole state with a copy. The selection is kept both as a key and as a
 * resolved item. That lets setSelectedItem be called before setDropDownOptions and still pick the
 * right item once the options arrive.
 */
package uk.co.zalbezo.design.compose.views.dropdownspinner

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class DropdownItemSelectorViewModel(dropDownOptions: List<DropdownItem> = emptyList()) {
    private val mutableViewState = MutableStateFlow(DropdownItemSelectorState(dropDownOptions = dropDownOptions))
    val viewState = mutableViewState.asStateFlow()

    // Last requested key, re-applied when the options change
    private var selectedKey: String? = null

    fun setupDropdownSelector(placeHolder: String?, title: String?, helpText: String?) {
        mutableViewState.value = mutableViewState.value.copy(
            placeHolder = placeHolder,
            title = title,
            helpText = helpText
        )
    }

    fun setSelectedItem(key: String?) {
        selectedKey = key
        // The first match wins when keys repeat, and a key with no match sets the selection to
        // null rather than keeping the old item.
        val selectedItem = mutableViewState.value.dropDownOptions.firstOrNull { it.key == key }
        mutableViewState.value = mutableViewState.value.copy(
            selectedItem = selectedItem
        )
    }

    fun setDropDownOptions(options: List<DropdownItem>?) {
        // A null list is ignored, leaving both the options and the selection as they were.
        options ?: return
        mutableViewState.value = mutableViewState.value.copy(dropDownOptions = options)
        // Re-resolves the stored key against the new list. For example, selecting "b" while the
        // list is empty gives null, and a later list containing "b" then selects it.
        setSelectedItem(selectedKey)
    }

    fun setErrorState(errorText: String?) {
        mutableViewState.value = mutableViewState.value.copy(errorText = errorText)
    }

    fun setTitle(title: String?) {
        mutableViewState.value = mutableViewState.value.copy(title = title)
    }

    fun setEnabled(isEnabled: Boolean) {
        mutableViewState.value = mutableViewState.value.copy(isEnabled = isEnabled)
    }

    fun setIsUserPopulated(isUserPopulated: Boolean) {
        mutableViewState.value = mutableViewState.value.copy(isUserPopulatedSource = isUserPopulated)
    }
}
