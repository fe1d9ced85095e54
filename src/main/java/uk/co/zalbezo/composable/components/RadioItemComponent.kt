package uk.co.zalbezo.composable.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.composable.CommonActions
import uk.co.zalbezo.composable.ComponentFactory
import uk.co.zalbezo.composable.store.controllers.StoreController
import uk.co.zalbezo.design.compose.views.radioItem.ATRadioItem
import uk.co.zalbezo.design.compose.views.radioItem.Border
import uk.co.zalbezo.design.compose.views.radioItem.BorderColor
import uk.co.zalbezo.design.compose.views.radioItem.RadioItemState
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 *  Schema implementation of the ATRadioItem component.
 * [key] is the Id for the component.  Compared against the value observed through [selectionSource].
 * [selectionSource] is observed store key.  This allows indirection for a store variable to select a radio item.
 * [title] is string title for radio item.
 * [insets] bespoke Insets for radio item.
 * [hasBorder] indicates whether to apply the border or not.
 * [cornerRadius] Corner Radius in dp.
 * [showError] String Observer for the error message.  A non-null value marks the radio item as in error.
 * [content] optional contents for Radio Item.
 * [onChangeAction] reference to action to invoke when Radio item selected.
 * [modifiers] Modifiers To apply to the Radio Button.
 * [tracks] track actions when selection changes.
 */
class RadioItemComponent(
    val schema: Schema12.Component.RadioItem,
    factory: ComponentFactory = KoinJavaComponent.get(ComponentFactory::class.java),
) : ComposeViewComponent(schema) {

    override val modifiers: Schema12.Modifiers?
        get() = schema.modifiers

    /**
     * Built once per component instance rather than per recomposition; null when the schema has no
     * content.
     */
    private val contentComponent: Component? = schema.content?.let {
        factory.fromComponentData(it)
    }

    @Composable
    override fun JetpackCompose(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope,
        modifier: Modifier?,
    ) {
        val store = componentTreeScope.store
        // Both states start empty and unselected until the store observers deliver a value.
        val errorMessage = remember { mutableStateOf<String?>(null) }
        val isSelectedMutable = remember { mutableStateOf(false) }

        // Keyed on the store key, so a new showError key cancels the old observer and starts one
        // on the new key; any non-null string received marks the item as in error.
        LaunchedEffect(schema.showError) {
            store.observeString(schema.showError) {
                errorMessage writeString it
            }
        }

        // Selection is never held locally: the item counts as selected only while the observed
        // store value equals this item's key, so selecting another key deselects this one.
        LaunchedEffect(schema.selectionSource) {
            store.observeString(schema.selectionSource) {
                isSelectedMutable writeBoolean (schema.key == it)
            }
        }

        val enabled = layoutModifier.collectAsState().value.isEnabled
        // Missing inset values fall back to 0 dp on that side.
        val insets = RadioItemState.Insets(
            (schema.insets.leading ?: 0f).dp,
            (schema.insets.trailing ?: 0f).dp,
            (schema.insets.top ?: 0f).dp,
            (schema.insets.bottom ?: 0f).dp,
        )

        val cornerRadius = schema.cornerRadius
        // Keyed on selection, error presence and enabled state, so the border is rebuilt whenever
        // any of the three changes; a stale key would leave the old colour showing.
        val borderMutable = remember(isSelectedMutable.readBoolean(), errorMessage.readString(), enabled) {
            mutableStateOf(if (schema.hasBorder) Border(
                cornerRadius = cornerRadius.dp,
                borderColor = resolveBorderColor(
                    isSelectedMutable.readBoolean(),
                    errorMessage.readString() != null, enabled,
                ),
            ) else null)
        }

        ATRadioItem(
            state = RadioItemState(
                title = schema.title,
                isEnabled = enabled,
                isSelected = isSelectedMutable.readBoolean(),
                insets = insets,
                error = errorMessage.readString(),
                additionalContent = contentComponent?.createView(screenScope, componentTreeScope),
            ),
            modifier = modifier,
            border = borderMutable.readBorder(),
            onClick = {
                dispatchSelectionChange(this, componentTreeScope, store)
            },
        )
    }

    private fun resolveBorderColor(
        isSelected: Boolean,
        isError: Boolean,
        isEnabled: Boolean,
    ) = when {
        // Order sets precedence: an error outranks selection, and selection outranks the enabled
        // state, so a selected item in error shows the error colour.
        isError -> BorderColor.ERROR
        isSelected -> BorderColor.SELECTED //regardless
        isEnabled -> BorderColor.ENABLED
        // Once the earlier branches fail this one always matches, so the else branch is never
        // reached.
        !isEnabled -> BorderColor.DISABLED
        else -> BorderColor.DISABLED
    }

    companion object {
        private fun dispatchSelectionChange(
            component: RadioItemComponent,
            componentTreeScope: ComponentTreeScope,
            store: StoreController,
        ) {
            // The item's own key is passed as the action's string value, so the action can write
            // it to the store key observed as selectionSource.
            store.executeAction(component.schema.onChangeAction, Schema12.ClientValue.StringVal(component.schema.key))
            componentTreeScope.onActionListener(
                Component.ComponentAction(
                    uri = CommonActions.TRACK_RADIO_ITEM_CHANGE.uri,
                    tracks = component.schema.tracks.toTracks(),
                ),
            )
        }

        private fun MutableState<Boolean>.readBoolean(): Boolean = value

        private infix fun MutableState<Boolean>.writeBoolean(value: Boolean) {
            this.value = value
        }

        private fun MutableState<String?>.readString(): String? = value

        private infix fun MutableState<String?>.writeString(value: String?) {
            this.value = value
        }

        private fun MutableState<Border?>.readBorder(): Border? = value
    }
}
