/*
 * Builds a checkbox or switch view from the schema and binds it to the store. The title and help
 * text are set once. The checked state and the optional error text follow store values. A user
 * toggle runs the change action with the new boolean.
 */
package uk.co.zalbezo.composable.components.inputs

import android.view.View
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.components.ComponentTreeScope
import uk.co.zalbezo.composable.components.ScreenScope
import uk.co.zalbezo.design.views.ATCheckBox
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class CheckboxComponent(
    val schema: Schema12.Component.Checkbox
) : Component(schema) {

    override val modifiers: Schema12.Modifiers? get() = schema.modifiers

    override fun onCreateView(screenScope: ScreenScope, componentTreeScope: ComponentTreeScope): View {
        val storeController = componentTreeScope.store
        val checkbox = ATCheckBox(screenScope.context, schema.style.toCheckBoxStyle())

        checkbox.setDisplayValue(schema.title)
        checkbox.setSubText(schema.help)

        // A null store value counts as unchecked. setChecked is only called when the state
        // actually differs, so matching updates leave the view untouched.
        storeController.observeBoolean(schema.valueSource) {
            val checked = it ?: false
            if (checkbox.isChecked != checked) {
                checkbox.setChecked(checked)
            }
        }
        // Error text is only observed when the schema provides a source for it.
        schema.errorMessageSource?.let { storeController.observeString(it) { errorText -> checkbox.setErrorText(errorText) } }
        checkbox.setOnCheckChangedListener { isChecked -> storeController.executeAction(schema.onChangeAction, Schema12.ClientValue.BoolVal(isChecked)) }

        return checkbox
    }

    /**
     * Only the Switch style maps to a switch, and every other style falls back to a plain
     * checkbox.
     */
    private fun Schema12.Component.Checkbox.Style.toCheckBoxStyle(): ATCheckBox.CheckBoxStyle {
        return when (this) {
            Schema12.Component.Checkbox.Style.Switch -> ATCheckBox.CheckBoxStyle.SWITCH
            else -> ATCheckBox.CheckBoxStyle.CHECKBOX
        }
    }
}
