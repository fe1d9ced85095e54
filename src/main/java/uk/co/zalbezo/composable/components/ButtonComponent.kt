/*
 * Renders a schema button as a Compose ATButton. The constructor works out the action URL,
 * tracking identifier, tracks, loading data and button type once, and JetpackCompose reads them on
 * each composition. The title is either literal text or a string that the component tree's store
 * supplies by key and that is held in remembered state. A tap passes the prebuilt ComponentAction
 * to the tree's action listener.
 */
package uk.co.zalbezo.composable.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import uk.co.zalbezo.design.compose.views.button.ATButton
import uk.co.zalbezo.design.compose.views.button.ButtonType
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.composable.schema.Schema12.ButtonTitle
import uk.co.zalbezo.multiplatform.composable.schema.Schema12.Component.Button.Style as ButtonStyle

class ButtonComponent(schema: Schema12.Component.Button): ComposeViewComponent(schema) {

    private val button = schema
    override val viewTag: Any = schema.identifier
    /**
     * The URL nested in actionLink takes priority and the top-level actionURL is the fallback; if
     * both are null, the ComponentAction below gets an empty URI.
     */
    private val actionUrl = schema.actionLink?.actionURL ?: schema.actionURL
    /**
     * The tracking identifier is resolved the same way, with actionLink first and the top-level
     * value second.
     */
    private val trackingIdentifier = schema.actionLink?.trackingData?.trackingIdentifier ?: schema.trackingIdentifier
    private val buttonType = schema.style.toButtonType()
    private val componentAction = ComponentAction(
        actionUrl ?: "",
        trackingIdentifier,
        schema.actionLink?.tracks.toTracks(),
        createLoadingScreenData(schema.actionLink?.loading.toLoading())
    )

    override val modifiers: Schema12.Modifiers?
        get() = button.modifiers

    @Composable
    override fun JetpackCompose (screenScope: ScreenScope, componentTreeScope: ComponentTreeScope, modifier: Modifier?) {

        // Legacy trees get 16dp of horizontal padding inside the button; otherwise it is drawn
        // with none.
        val dpPadding = if (componentTreeScope.useLegacyPadding) 16.dp else 0.dp

        // A Source title has no text of its own, so it starts as an empty string until the store
        // supplies a value.
        val titleText = when (val title = button.title) {
            is ButtonTitle.Text -> title.text
            is ButtonTitle.Source -> ""
        }

        // remember keeps this state across recompositions, so a value written by the store
        // observer survives and triggers a redraw with the new title.
        val text = remember {
            mutableStateOf<String?>(titleText)
        }

        (button.title as? ButtonTitle.Source)?.key?.let { key ->
            componentTreeScope.store.observeString(key) { textField ->
                text.writeDynamicText(textField)
            }
        }

        // The enabled flag is read from the collected layoutModifier state, so the button
        // recomposes when that value changes.
        val enabled = layoutModifier.collectAsState().value.isEnabled

        // If the store writes null, the title falls back to titleText, which is empty for a Source
        // title.
        ATButton(
            modifier = modifier,
            title = text.readState() ?: titleText,
            enabled = enabled,
            horizontalPadding = dpPadding,
            type = buttonType,
            clickAction = { componentTreeScope.onActionListener.invokeActionListener(this) }
        )
    }

    /**
     * Only Secondary and Badge map to their own types; a null style or any other style renders as
     * Primary.
     */
    private fun ButtonStyle?.toButtonType(): ButtonType {
        return when(this) {
            ButtonStyle.Secondary -> ButtonType.Secondary
            ButtonStyle.Badge -> ButtonType.Badge
            else -> {
                ButtonType.Primary
            }
        }
    }

    companion object {
        private fun MutableState<String?>.writeState(value: String?) {
            this.value = value
        }

        private fun MutableState<String?>.readState(): String? {
            return this.value
        }

        private fun MutableState<String?>.writeDynamicText(value: String?) {
            writeState(value)
        }

        /**
         * Calls the action listener with the button's prebuilt ComponentAction, so every tap
         * reports the same URI, tracking data and loading data.
         */
        private fun ((ComponentAction) -> Unit).invokeActionListener(buttonComponent: ButtonComponent) {
            this.invoke(buttonComponent.componentAction)
        }
    }
}
