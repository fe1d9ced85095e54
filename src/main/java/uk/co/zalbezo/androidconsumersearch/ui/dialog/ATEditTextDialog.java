/*
 * Builds a prompt with a text field on top of ATPromptDialog. restoreState fills the fields,
 * setupButtons builds the EditText from them before the parent adds its part, and
 * getPositiveEventParams reads the field's text into the positive event's parameters.
 * onSaveInstanceState writes the live text and the settings under the same DialogBuilder keys that
 * restoreState reads. That lets a recreated dialog rebuild the same field with the text the user
 * had typed.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;

/**
 * A prompt dialog with a text field; the positive event carries the entered text under
 * {@link EventKey#ENTERED_DIALOG_VALUE}.
 *
 * A digits-only field that is left empty reports {@link EventKey#ERROR} instead, since its listeners parse the value
 * as a number.
 */
public class ATEditTextDialog extends ATPromptDialog {

    /**
     * Created in setupButtons, so it is null before the dialog is built; onSaveInstanceState
     * checks for that case.
     */
    protected EditText editText;

    /**
     * The text to place in the field. restoreState overwrites it with the saved live text, so
     * typing survives recreation.
     */
    protected String editTextValue;

    protected String hintText;

    /**
     * A value of 0 or less means the field gets no length filter.
     */
    protected int maxLength;

    protected boolean isEditingDigits;

    /**
     * Checked before isEditingDigits when the input type is chosen.
     */
    protected boolean isPasswordField;

    @Override
    public Map<EventKey, Object> getPositiveEventParams() {
        // The text is trimmed, so a field holding only "  " counts as empty and, in digits mode,
        // produces the ERROR parameter instead of a value.
        String value = editText.getText().toString().trim();
        if (isEditingDigits && value.isEmpty()) {
            return EventBus.createEventParam(EventKey.ERROR, "Please enter a number");
        }
        return EventBus.createEventParam(EventKey.ENTERED_DIALOG_VALUE, value);
    }

    @Override
    public void setupButtons(AlertDialog.Builder builder) {
        // A new field is made each time the dialog is built; the branches below choose its
        // keyboard.
        editText = new EditText(requireActivity());
        if (isPasswordField) {
            // The password variation masks the text and does not add the cap-words flag.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (isEditingDigits) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            // Plain text fields capitalise the first letter of each word.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        }
        if (maxLength > 0) {
            // Replaces any existing filters. For example, with a maxLength of 7 the field accepts
            // no eighth character.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        editText.setHint(hintText);
        if (editTextValue != null) {
            editText.setText(editTextValue);
            // Puts the cursor after the pre-filled text, so typing adds to the end.
            editText.setSelection(editText.getText().length());
        }
        // The field takes the place of the message view, so a message is shown as the dialog's plain message.
        if (messageText != null || messageId != 0) {
            // When both a text message and a resource id are set, the text wins.
            builder.setMessage(messageText != null ? messageText : getString(messageId));
        }
        builder.setView(editText);

        // The parent's setup runs only after the field is attached to the builder.
        super.setupButtons(builder);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (editText != null) {
            // Saves the live text rather than editTextValue, so what the user typed is kept.
            outState.putString(DialogBuilder.KEY_EDIT_TEXT_VALUE, editText.getText().toString());
        }
        outState.putString(DialogBuilder.KEY_HINT_TEXT, hintText);
        outState.putInt(DialogBuilder.KEY_EDIT_TEXT_MAX_LENGTH, maxLength);
        outState.putBoolean(DialogBuilder.KEY_IS_EDITING_DIGITS, isEditingDigits);
        outState.putBoolean(DialogBuilder.KEY_IS_PASSWORD_FIELD, isPasswordField);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(DialogBuilder.KEY_EDIT_TEXT_VALUE)) {
                // editTextValue is replaced only when the key exists, so a value given at creation
                // stays if nothing was saved.
                editTextValue = savedInstanceState.getString(DialogBuilder.KEY_EDIT_TEXT_VALUE);
            }
            if (savedInstanceState.containsKey(DialogBuilder.KEY_HINT_TEXT)) {
                hintText = savedInstanceState.getString(DialogBuilder.KEY_HINT_TEXT);
            }
            // The current values serve as defaults, so a missing key leaves each setting as it is.
            maxLength = savedInstanceState.getInt(DialogBuilder.KEY_EDIT_TEXT_MAX_LENGTH, maxLength);
            isEditingDigits = savedInstanceState.getBoolean(DialogBuilder.KEY_IS_EDITING_DIGITS, isEditingDigits);
            isPasswordField = savedInstanceState.getBoolean(DialogBuilder.KEY_IS_PASSWORD_FIELD, isPasswordField);
        }
    }
}
