/*
 * Renders a schema-driven radio group by hosting an ATRadioGroup view inside Compose and binding
 * it to a RadioGroupComponentViewModel. Each composition hands the tree's store to the view model
 * and collects its UI state. The AndroidView factory creates the view once and routes its change
 * listener to the view model. The update block pushes the latest options, selection and error into
 * the view. A user pick goes to onChange, and the resulting store changes come back as new state
 * that the view re-binds.
 */
package uk.co.zalbezo.composable.components.inputs.radio

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import uk.co.zalbezo.composable.components.ComponentTreeScope
import uk.co.zalbezo.composable.components.ComposeViewComponent
import uk.co.zalbezo.composable.components.ScreenScope
import uk.co.zalbezo.composable.components.inputs.radio.RadioGroupComponentViewModel.UiState
import uk.co.zalbezo.design.SelectorOption
import uk.co.zalbezo.design.SelectorWidget
import uk.co.zalbezo.design.views.ATRadioGroup
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class RadioGroupComponent(
    val schema: Schema12.Component.RadioGroup,
    private val viewModel: RadioGroupComponentViewModel = RadioGroupComponentViewModel(schema),
) : ComposeViewComponent(schema) {

    override val modifiers: Schema12.Modifiers? get() = schema.modifiers

    @Composable
    override fun JetpackCompose(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope,
        modifier: Modifier?,
    ) {
        // This runs on every recomposition; the view model ignores repeat calls with the same
        // store, so observers are registered once per store.
        viewModel.bindStore(componentTreeScope.store)
        // The State is read inside the update lambda, so the AndroidView update block re-runs
        // whenever the flow emits.
        val uiState = viewModel.uiState.collectAsState()

        AndroidView(
            factory = { context ->
                createRadioGroup(this@RadioGroupComponent, context)
            },
            update = { radioGroup ->
                updateRadioGroup(this@RadioGroupComponent, uiState, radioGroup)
            }
        )
    }

    // region Bind logic
    private fun SelectorWidget.bindUiState(state: UiState) {
        // Options are replaced before the selection is bound, so the selected index is resolved
        // against the new list.
        setOptions(state.items.map {
            SelectorOption(it.text, it.help, it.helpHasHTML)
        })
        bindSelection(state)
        setErrorText(state.error)
    }

    private fun SelectorWidget.bindSelection(state: UiState) {
        // Gives -1 when the key is null or matches no item; for example, key "b" in keys [a, b, c]
        // gives 1.
        val index = state.items.indexOfFirst {
            it.key == state.currentSelectionKey
        }

        // The -1 case clears the view instead of leaving the previous selection visible.
        if (index in state.items.indices) {
            setSelectedIndex(index)
        } else {
            clearSelection()
        }
    }
    // endregion

    companion object {
        // region Jetpack create & update helpers
        private fun readUiState(uiState: State<UiState>): UiState = uiState.value

        private fun createRadioGroup(
            component: RadioGroupComponent,
            context: Context,
        ): ATRadioGroup {
            return ATRadioGroup(context).apply {
                // The view reports a position, not a key; the view model maps it back to an item.
                setOnChangeListener { position ->
                    onSelectionChanged(component, position)
                }
            }
        }

        private fun updateRadioGroup(
            component: RadioGroupComponent,
            uiState: State<UiState>,
            radioGroup: ATRadioGroup,
        ) {
            with(component) {
                // bindUiState is a member extension, so it can only be called with the component
                // as the receiver.
                radioGroup.bindUiState(readUiState(uiState))
            }
        }

        private fun onSelectionChanged(component: RadioGroupComponent, position: Int) {
            component.viewModel.onChange(position)
        }
        // endregion
    }
}
