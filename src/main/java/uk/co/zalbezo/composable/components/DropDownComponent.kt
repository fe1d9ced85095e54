/*
 * Renders a schema-driven dropdown in Compose, where the options, the current selection, the error
 * text and the user-populated flag are each read from store flows named by the schema's source
 * keys and collected as state. The stored selection string is matched against option keys to pick
 * the selected item. Choosing an item launches the schema's change action with that item's key.
 */
package uk.co.zalbezo.composable.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import uk.co.zalbezo.composable.configurations.LocalStoreClient
import uk.co.zalbezo.composable.modifiers.collectModifiersAsState
import uk.co.zalbezo.design.widgets.dropdownspinner.DropdownItem
import uk.co.zalbezo.design.widgets.dropdownspinner.DropdownItemSelector
import uk.co.zalbezo.design.widgets.dropdownspinner.DropdownItemSelectorState
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.store.StoreClient

@Composable
public fun DropDownComponent(schema: Schema12.Component.Dropdown, client: StoreClient = LocalStoreClient.current) {
    val scope = rememberCoroutineScope()

    // If the store has no flow for the options key, this stays null and the selector gets an empty
    // option list.
    val dropdownItemsState = client
        .getFlowForKey(schema.optionsSource)
        ?.selectorItemList
        ?.collectAsState(emptyList())

    val selectedValue = client
        .getFlowForKey(schema.selectionSource)
        ?.string
        ?.collectAsState(null)

    val error = schema.errorMessageSource
        ?.let { client.getFlowForKey(it)?.string?.collectAsState(null) }

    val isUserPopulated = schema.isUserPopulatedSource?.let { client.getFlowForKey(it)?.boolean?.collectAsState(false) }

    val modifiers = client.collectModifiersAsState(schema.modifiers)

    // An item is kept only when both its key and its text are non-null, while help may be null;
    // for example, items keyed "a", null and "c" yield two options.
    val dropDownItems = dropdownItemsState?.value?.let { items ->
        ArrayList<DropdownItem>().apply {
            items.forEach { item ->
                val dropdownItem = item.key?.let { key -> item.text?.let { text -> DropdownItem(key, text, item.help) } }
                dropdownItem?.run { add(this) }
            }
        }
    }

    DropdownItemSelector(
        modifier = modifiers.value.modifier,
        identifier = schema.identifier,
        state = DropdownItemSelectorState(
            dropDownOptions = dropDownItems ?: emptyList(),
            selectedItem = selectedValue?.value?.let { value -> dropDownItems?.firstOrNull { it.key == value } },
            placeHolder = schema.placeholder,
            title = schema.title,
            isEnabled = modifiers.value.enabled,
            errorText = error?.value,
            helpText = schema.help,
            isUserPopulatedSource = isUserPopulated?.value ?: false,
        ),
    ) {
        val actionName = schema.onChangeAction
        // The coroutine scope comes from rememberCoroutineScope, so a running action is cancelled
        // once this composable leaves the composition.
        scope.launch {
            client.executeAction(actionName, it.key)
        }
    }
}
