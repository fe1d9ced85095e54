/*
 * Holds the UI state of a radio group in one StateFlow and keeps it in sync with a
 * StoreController. bindStore registers observers for the options, selection and optional error
 * sources, and each callback copies its value into a new UiState. onChange turns a tapped position
 * into an item key and executes the schema's change action with it. bindStore must run before
 * onChange, because store is lateinit.
 */
package uk.co.zalbezo.composable.components.inputs.radio

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.composable.store.controllers.StoreController
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class RadioGroupComponentViewModel(
    private val schema: Schema12.Component.RadioGroup,
) {

    /**
     * The two flags turn true when the first options or selection value arrives and are never
     * reset.
     */
    data class UiState(
        val currentSelectionKey: String? = null,
        val error: String? = null,
        val items: List<CommonModels.SelectorItem> = mutableListOf(),
        val hasReceivedInitialOptions: Boolean = false,
        val hasReceivedInitialSelection: Boolean = false,
    )

    private lateinit var store: StoreController
    private var storeBound: Boolean = false
    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState

    // region Bind logic
    fun bindStore(store: StoreController) {
        // Observers are registered again only when the store instance differs, which avoids
        // duplicate callbacks on recomposition.
        if (!storeBound || this.store != store) {
            storeBound = true
            this.store = store

            store.observeSelectorItemList(schema.optionsSource) { items: List<CommonModels.SelectorItem>? ->
                applyOptions(items)
            }

            store.observeString(schema.selectionSource) { selection: String? ->
                applySelection(selection)
            }

            schema.errorMessageSource?.let {
                store.observeString(it) { error: String? ->
                    applyError(error)
                }
            }
        }
    }

    private fun applyOptions(items: List<CommonModels.SelectorItem>?) {
        mutableUiState.value = mutableUiState.value.copy(
            items = items ?: emptyList(),
            hasReceivedInitialOptions = true,
        )
    }

    private fun applySelection(selection: String?) {
        mutableUiState.value = mutableUiState.value.copy(
            currentSelectionKey = selection,
            hasReceivedInitialSelection = true,
        )
    }

    private fun applyError(error: String?) {
        mutableUiState.value = mutableUiState.value.copy(error = error)
    }
    // endregion

    // region Actions & Listeners
    fun onChange(position: Int) {
        val uiState = mutableUiState.value
        // An out-of-range position yields a null item, so the action is sent with a null key.
        val item = uiState.items.getOrNull(position)
        val key = item?.key
        // With current key "a", tapping the "a" row sends nothing. The action also stays unsent
        // until both sources have delivered.
        if (
            uiState.hasReceivedInitialOptions &&
            uiState.hasReceivedInitialSelection &&
            uiState.currentSelectionKey != key
        ) {
            // The selection is not set locally; the new key appears only when the store's
            // selection observer fires.
            store.executeAction(schema.onChangeAction, Schema12.ClientValue.StringVal(key))
        }
    }
    // endregion
}
