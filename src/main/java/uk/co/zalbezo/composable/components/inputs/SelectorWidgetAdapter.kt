/*
 * Maps between the item keys used by the store and the positions used by the widget, keeping a
 * local copy of the items. Store updates replace the options or select an item by key, and widget
 * changes are turned back into the chosen item's key. A selection is matched only against the
 * current list, and setOptions does not reapply it.
 */
package uk.co.zalbezo.composable.components.inputs

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels.SelectorItem
import uk.co.zalbezo.composable.store.controllers.StoreController
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.design.SelectorOption
import uk.co.zalbezo.design.SelectorWidget

/**
 * Generic Adapter to hook up a StateStore selection options, and to emit a selected option.
 */
internal class SelectorWidgetAdapter(val widget: SelectorWidget) {

    /**
     * Positions in this list match the options last passed to the widget.
     */
    private val options: MutableList<SelectorItem> = mutableListOf()

    fun bindOnChangeListener(onChangeListener: (String?) -> Unit): SelectorWidgetAdapter {
        // An index outside the list yields a null key.
        widget.setOnChangeListener { index ->
            onChangeListener.invoke(options.getOrNull(index)?.key)
        }

        return this
    }

    fun setOptions(options: List<SelectorItem>?) {
        this.options.clear()
        this.options.addAll(options ?: emptyList())

        widget.setOptions(this.options.map {
            SelectorOption(
                text = it.text,
                helpText = it.help,
                helpHasHTML = it.helpHasHTML
            )
        })
    }

    fun bindStandardFields(
        store: StoreController,
        optionsSource: String?,
        selectionSource: String?,
        onChangeAction: String?
    ) {
        optionsSource?.let { store.observeSelectorItemList(it, this::setOptions) }
        selectionSource?.let { store.observeString(it, this::setSelectedOption) }
        onChangeAction?.let { actionName ->
            bindOnChangeListener { store.executeAction(actionName, Schema12.ClientValue.StringVal(it)) }
        }
    }

    fun setSelectedOption(key: String?) {
        // With keys [a, b], key b selects index 1. A key not in the list gives -1, which fails the
        // indices check and clears the selection.
        options.indexOfFirst { it.key == key }.takeIf { it in options.indices }?.also { widget.setSelectedIndex(it) }
            ?: widget.clearSelection()
    }
}
