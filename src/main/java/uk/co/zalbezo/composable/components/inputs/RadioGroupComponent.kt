/*
 * Builds a radio group view and binds its options, selection, change action and error text to
 * store entries named in the schema data.
 */
package uk.co.zalbezo.composable.components.inputs

import android.view.View
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.components.ComponentTreeScope
import uk.co.zalbezo.composable.components.ScreenScope
import uk.co.zalbezo.design.views.ATRadioGroup
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

internal class RadioGroupComponent(
    val data: Schema12.Component.RadioGroup
) : Component(data) {

    override val modifiers: Schema12.Modifiers? get() = data.modifiers

    override fun onCreateView(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope
    ): View =
        ATRadioGroup(screenScope.context).apply {
            // The adapter skips any source or action that is left null in the data.
            SelectorWidgetAdapter(this).bindStandardFields(
                componentTreeScope.store,
                data.optionsSource,
                data.selectionSource,
                data.onChangeAction
            )
            // Error text is bound only if an error source is given.
            data.errorMessageSource?.let { errorSource -> componentTreeScope.store.observeString(errorSource) { setErrorText(it) } }
        }
}
