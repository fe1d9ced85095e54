/*
 * Fluent builder that collects dialog settings in a Bundle under the shared KEY_ constants. The
 * dialog classes read these keys in restoreState and write them again on save. Each chaining
 * method stores one key and returns this, and a later call for the same key overwrites the earlier
 * value. show creates the dialog class by reflection, hands it the bundle through setArguments,
 * and shows it tagged with the class name. A static helper styles dialog message text.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ReminderDate;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;

public class DialogBuilder<T extends DialogFragment> {

    /**
     * These strings are the bundle keys used both for arguments and for saved instance state, so
     * changing one stops saved values under the old key from being restored.
     */
    public static final String KEY_DIALOG_TITLE_ID = "dialogTitleId";
    public static final String KEY_DIALOG_MESSAGE_ID = "dialogMessageId";
    public static final String KEY_DIALOG_TITLE_TEXT = "dialogTitleText";
    public static final String KEY_DIALOG_MESSAGE_TEXT = "dialogMessageText";

    public static final String KEY_EDIT_TEXT_MAX_LENGTH = "keyEditTextMaxLength";
    public static final String KEY_EDIT_TEXT_VALUE = "keyEditTextValue";
    public static final String KEY_EXTERNAL_URL = "keyExternalUrl";
    public static final String KEY_HINT_TEXT = "keyHintText";

    public static final String KEY_IS_EDITING_DIGITS = "keyEditingDigits";
    public static final String KEY_IS_HTML = "keyIsHTML";
    public static final String KEY_IS_PASSWORD_FIELD = "keyPasswordField";
    public static final String KEY_ITEM_LIST = "keyItemList";
    public static final String KEY_SINGLE_CHOICE = "keySingleChoice";
    public static final String KEY_LIST_ID = "keyListId";
    public static final String KEY_MMA_ADVERT_ID = "keyMMAAdvertId";
    public static final String KEY_NEG_BUTTON_LABEL = "keyNegButtonLabel";
    public static final String KEY_NEG_EVENT = "keyNegativeEvent";
    public static final String KEY_NO_FUTURE_DATES = "keyNoFutureDates";
    public static final String KEY_POS_BUTTON_LABEL = "keyPosButtonLabel";
    public static final String KEY_POS_EVENT = "keyPositiveEvent";
    public static final String KEY_SAVED_ADVERT_ID = "keySavedAdvertId";
    public static final String KEY_WEB_VIEW_URL = "keyWebViewUrl";

    /**
     * Separate from KEY_POS_EVENT, which is the key the prompt dialogs read for their positive
     * button.
     */
    public static final String KEY_DIALOG_CONFIRM_EVENT = "dialogConfirmEvent";
    public static final String KEY_DISMISS_EVENT = "keyDismissEvent";
    public static final String KEY_REMINDER_DATE = "keyReminderDate";

    /**
     * Filled by the chaining methods and passed to the dialog in show.
     */
    public final Bundle arguments;

    public final Class dialogClass;

    public DialogBuilder(Class dialogClass) {
        this.dialogClass = dialogClass;
        this.arguments = new Bundle();
    }

    /**
     * Applies the standard dialog message presentation to a text view.
     *
     * @param view
     *              the text view to be styled
     * @param resources
     *              access to a resources object for obtaining resource values
     */
    public static void applyDialogMessageStyling(TextView view, Resources resources) {
        view.setTextColor(resources.getColor(R.color.ui_copy, null));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Extra spacing of 2 pixels with a multiplier of 1, so each line is its normal height plus
        // 2 pixels.
        view.setLineSpacing(2.0f, 1.0f);
        int mLeft = resources.getDimensionPixelSize(R.dimen.dialog_margin_left);
        int mWide = resources.getDimensionPixelSize(R.dimen.dialog_margin);
        // Left padding comes from dialog_margin_left; top, right and bottom share dialog_margin.
        view.setPadding(mLeft, mWide, mWide, mWide);
    }

    /**
     * Ties the generic type to the class, unlike the raw constructor.
     */
    public static <U extends DialogFragment> DialogBuilder<U> ofType(Class<U> clazz) {
        return new DialogBuilder<>(clazz);
    }

    public DialogBuilder<T> isEditingDigits(boolean isEditingDigits) {
        arguments.putBoolean(KEY_IS_EDITING_DIGITS, isEditingDigits);
        return this;
    }

    /**
     * ATMultiChoiceDialog reads this key back in restoreState.
     */
    public DialogBuilder<T> isSingleChoice(boolean isSingleChoice) {
        arguments.putBoolean(KEY_SINGLE_CHOICE, isSingleChoice);
        return this;
    }

    public void show(FragmentManager fragmentManager) {

        try {
            // Needs an accessible no-argument constructor; failures are caught below.
            DialogFragment dialogFragment = (DialogFragment) dialogClass.newInstance();
            // ATPromptDialog, its subclasses and ATWebViewDialog override setArguments to call
            // restoreState, so their fields are filled here before showing.
            dialogFragment.setArguments(arguments);
            // With a null manager the dialog is built and configured but never shown, and nothing
            // is logged.
            if (fragmentManager != null) {
                dialogFragment.show(fragmentManager, dialogClass.getName());
            }
        } catch (InstantiationException | IllegalAccessException | IllegalStateException e) {
            LogFactory.w("Unable to display dialog of type: " + dialogClass.getName());
        }
    }

    public DialogBuilder<T> withConfirmEvent(SystemEvent event) {
        arguments.putSerializable(KEY_DIALOG_CONFIRM_EVENT, event);
        return this;
    }

    public DialogBuilder<T> withDismissEvent(SystemEvent event) {
            arguments.putSerializable(KEY_DISMISS_EVENT, event);
        return this;
    }

    public DialogBuilder<T> withEditTextMaxLength(int maxLength) {
        arguments.putInt(KEY_EDIT_TEXT_MAX_LENGTH, maxLength);
        return this;
    }

    public DialogBuilder<T> withEditTextValue(String value) {
        arguments.putString(KEY_EDIT_TEXT_VALUE, value);
        return this;
    }

    public DialogBuilder<T> withExternalURL(String url) {
        arguments.putString(KEY_EXTERNAL_URL, url);
        return this;
    }

    /**
     * Dialog should render the message as HTML
     * @return this
     */
    public DialogBuilder<T> withHTMLMessage() {
        arguments.putBoolean(KEY_IS_HTML, true);
        return this;
    }

    /**
     * Provide a list for the dialog to display
     * @param list ArrayList
     * @return this
     */
    public DialogBuilder<T> withItemList(ArrayList<String> list) {
        // ATMultiChoiceDialog converts this list to a CharSequence array. When both are set, it
        // uses this list in preference to the array resource from withTextArrayId.
        arguments.putSerializable(KEY_ITEM_LIST, list);
        return this;
    }

    public DialogBuilder<T> withMMAAdvertID(String id) {
        arguments.putString(KEY_MMA_ADVERT_ID, id);
        return this;
    }

    public DialogBuilder<T> withNegativeEvent(SystemEvent event) {
        arguments.putSerializable(KEY_NEG_EVENT, event);
        return this;
    }

    public DialogBuilder<T> withNegativeLabel(String label) {
        arguments.putString(KEY_NEG_BUTTON_LABEL, label);
        return this;
    }

    public DialogBuilder<T> withNoFutureDates(boolean value) {
        arguments.putBoolean(KEY_NO_FUTURE_DATES, value);
        return this;
    }

    public DialogBuilder<T> withPositiveEvent(SystemEvent event) {
        arguments.putSerializable(KEY_POS_EVENT, event);
        return this;
    }

    public DialogBuilder<T> withPositiveLabel(String label) {
        arguments.putString(KEY_POS_BUTTON_LABEL, label);
        return this;
    }

    /**
     * The int and String overloads use different keys, so both can be present in the bundle at
     * once.
     */
    public DialogBuilder<T> withMessage(int stringId) {
        arguments.putInt(KEY_DIALOG_MESSAGE_ID, stringId);
        return this;
    }

    public DialogBuilder<T> withMessage(String message) {
        arguments.putString(KEY_DIALOG_MESSAGE_TEXT, message);
        return this;
    }

    public DialogBuilder<T> withReminderDate(ReminderDate reminderDate) {
        arguments.putSerializable(KEY_REMINDER_DATE, reminderDate);
        return this;
    }

    public DialogBuilder<T> withSavedAdvertAdvertID(String id) {
        arguments.putString(KEY_SAVED_ADVERT_ID, id);
        return this;
    }

    /**
     * Sets all three standard events in one call, overwriting any earlier positive, negative or
     * dismiss event.
     */
    public DialogBuilder<T> withStandardSelectionEvents() {
        return withPositiveEvent(SystemEvent.POSITIVE_BUTTON_CLICKED)
                .withNegativeEvent(SystemEvent.NEGATIVE_BUTTON_CLICKED)
                .withDismissEvent(SystemEvent.PROMPT_DIALOG_DISMISSED);
    }

    /**
     * Sets the array resource as the list for the dialog to display
     * @param arrayId id of the array resource
     * @return this
     */
    public DialogBuilder<T> withTextArrayId(int arrayId) {
        // Used by ATMultiChoiceDialog only when no item list has been supplied.
        arguments.putInt(KEY_LIST_ID, arrayId);
        return this;
    }

    public DialogBuilder<T> withTitle(int stringId) {
        arguments.putInt(KEY_DIALOG_TITLE_ID, stringId);
        return this;
    }

    /**
     * The parameter is named message but is stored as the title text.
     */
    public DialogBuilder<T> withTitle(String message) {
        arguments.putString(KEY_DIALOG_TITLE_TEXT, message);
        return this;
    }

    /**
     * Different key from withExternalURL: ATWebViewDialog reads this one, while
     * ATOpenWebPageDialog reads the external-URL key.
     */
    public DialogBuilder<T> withWebViewUrl(String url) {
        arguments.putString(KEY_WEB_VIEW_URL, url);
        return this;
    }
}
