package uk.co.zalbezo.composable.components.inputs

import android.content.Context
import android.view.View
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.ComponentData
import uk.co.zalbezo.composable.ComponentFactory
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.design.views.ATRadioGroup

internal class RadioGroupComponent(
    val data: ComponentData.RadioGroup,
    factory: ComponentFactory
) : Component<ComponentData.RadioGroup>(data, factory) {

    override fun onCreateView(
        context: Context,
        onActionListener: ((ComponentAction) -> Unit)?
    ): View =
        ATRadioGroup(context).apply {
            // Options, selection and change action are bound from the store through the shared
            // selector adapter.
            SelectorWidgetAdapter(this).bindStandardFields(
                store,
                data.optionsSource,
                data.selectionSource,
                data.onChangeAction
            )
            // With no error source the group never shows error text; otherwise each stored string
            // update replaces it.
            data.errorMessageSource?.let { errorSource -> store.observeString(errorSource) { setErrorText(it) } }
        }
}
