/*
 * Exposes the toggles with their values as a state flow and writes switch changes through
 * FeatureToggleManager, re-reading the whole list after each write.
 */
package uk.co.zalbezo.androidconsumersearch.developer.featuretoggle

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uk.co.zalbezo.androidconsumersearch.preferences.FeatureToggle
import uk.co.zalbezo.androidconsumersearch.preferences.FeatureToggleManager

/**
 * The feature toggles with their current values; a change is saved at once.
 */
class FeatureToggleViewModel(private val featureToggleManager: FeatureToggleManager) : ViewModel() {

    /**
     * Seeded by reading the manager once, when the view model is built.
     */
    private val _toggles = MutableStateFlow(readToggles())
    val toggles: StateFlow<List<Pair<FeatureToggle, Boolean>>> = _toggles.asStateFlow()

    fun onToggleChanged(toggle: FeatureToggle, enabled: Boolean) {
        featureToggleManager.updateToggle(toggle, enabled)
        // Re-reads every toggle after saving rather than patching one entry, so the list shows
        // whatever the manager now reports.
        _toggles.value = readToggles()
    }

    /**
     * The list keeps the order of featureToggleManager.values().
     */
    private fun readToggles() = featureToggleManager.values().map { it to featureToggleManager.isToggleEnabled(it) }
}
