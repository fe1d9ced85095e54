/*
 * Builds an edit-text view from a schema text input and binds it to the store in both directions.
 * User edits pass through a TextDebouncer, which waits 100 ms of quiet before running every
 * onChange action with the latest text. Store updates to valueSource are written into the field
 * only when no edit is pending, so a store echo does not overwrite text still being typed. The
 * coroutine scope defaults to MainScope, where the debounced emissions run.
 */
package uk.co.zalbezo.composable.components

import android.view.View
import android.widget.LinearLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import uk.co.zalbezo.composable.store.controllers.StoreController
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.views.ATEditText
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

internal class TextInputComponent(
    val schema: Schema12.Component.TextInput,
    val coroutineScope: CoroutineScope = MainScope()
) : Component(schema) {

    override val modifiers: Schema12.Modifiers?
        get() = schema.modifiers

    /**
     * Returns null for a null content type; otherwise the string is mapped through ATEditText's
     * fromString.
     */
    fun toAutofillContentType(textContentType: String?): ATEditText.AutofillContentType? {
        return textContentType?.let { ATEditText.AutofillContentType.fromString(it) }
    }

    fun toKeyboardType(nasKeyboardType: String): ATEditText.KeyboardType {
        return ATEditText.KeyboardType.fromString(nasKeyboardType)
    }

    fun toReturnKeyType(nasReturnKeyType: String): ATEditText.ReturnKeyType {
        return ATEditText.ReturnKeyType.fromString(nasReturnKeyType)
    }

    override fun onCreateView(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope
    ): View {

        val store = componentTreeScope.store
        val editText = ATEditText(screenScope.context).apply {
            schema.identifier?.let(::setEditTextTag)

            titleText = schema.titleText
            hint = schema.placeholderText

            if (componentTreeScope.useLegacyPadding) {
                val padding = resources.getDimensionPixelSize(R.dimen.x_small_padding)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, padding, 0, padding)
                }
            }

            // A multiline input always gets the MULTILINE_TEXT keyboard, but only when the schema
            // gives some keyboard type. Its return key type is never applied.
            if (schema.isMultiline) {
                if (schema.keyboardType != null) {
                    setKeyboardType(ATEditText.KeyboardType.MULTILINE_TEXT, schema.autocorrection)
                }
            } else {
                schema.keyboardType?.let {
                    setKeyboardType(toKeyboardType(it), schema.autocorrection)
                }

                schema.returnKeyType?.let {
                    setReturnKeyType(toReturnKeyType(it))
                }
            }

            // Called even when textContentType is null, in which case null is passed.
            setAutofillHint(toAutofillContentType(schema.textContentType))

            schema.maxCharacterCount?.also { setMaxCharacterCount(it.toInt()) }

            // The help text source is bound as error text, and each emission from the store
            // replaces the previous text.
            schema.helpTextSource?.also { errorBinding ->
                store.observeString(errorBinding) { setErrorText(it) }
            }
        }

        setUpTextChangeHandling(editText, store)

        return editText
    }

    private fun setUpTextChangeHandling(editText: ATEditText, store: StoreController) {

        // Skips store values while an edit is buffered. Once the debouncer emits, its job is
        // cleared and later store values apply again.
        fun updateEditText(debouncer: TextDebouncer, text: String?) {
            if (debouncer.isBuffering().not()) {
                editText.setText(text)
            }
        }

        // Runs the actions in schema order, each given the text wrapped as a StringVal.
        fun executeChangeActions(text: String?) {
            schema.onChangeActions.forEach { store.executeAction(it, Schema12.ClientValue.StringVal(text)) }
        }

        fun bufferText(debouncer: TextDebouncer, text: String?) {
            debouncer.bufferChange(text)
        }

        // Uses one debouncer per view, and each change cancels the pending one. For example,
        // typing "a", "ab" and "abc" within 100 ms runs the actions once, with "abc".
        val debouncer = TextDebouncer(coroutineScope).also {
            it.onTextEmit = ::executeChangeActions
        }

        editText.setOnTextChangesListener { bufferText(debouncer, it) }
        store.observeString(schema.valueSource) { updateEditText(debouncer, it) }
    }
}
