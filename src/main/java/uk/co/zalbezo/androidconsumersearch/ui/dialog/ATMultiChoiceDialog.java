package uk.co.zalbezo.androidconsumersearch.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;

/**
 * An alert dialog implementation displaying a list of options
 * <p/>
 * A multi-choice dialog has three possible appearances
 * 1. A row of negative and positive buttons
 * 2. A list of selectable items where the user taps the selected option to automatically
 * dismiss the dialog with a positive result
 * 3. A list of items where the user selects one of the options
 * and taps a positive button to confirm and dismiss the dialog
 *
 *
 * @see uk.co.zalbezo.androidconsumersearch.ui.dialog.ATPromptDialog
 */
public class ATMultiChoiceDialog extends ATPromptDialog {

    /**
     * The list of items displayed by the dialog
     */
    public ArrayList itemList;

    /**
     * The resource ID of the list of items displayed by the dialog
     */
    public int listId;

    /**
     * If the options are being displayed as a list of selections this field holds the current option the user has tapped
     */
    protected String choice;

    /**
     * Handler for when an item in the list of options is tapped.
     *
     * Fires the event with the {@link uk.co.zalbezo.androidconsumersearch.service.event.EventKey#SELECTED_POSITION}
     * corresponding to the selected item's index and tears down/dismisses itself.
     *
     * @param dialog DialogInterface
     * @param which int
     */
    public final void onItemClick(DialogInterface dialog, int which) {
        // Fires the positive event with the tapped index; the builder's item list dismisses the
        // dialog itself after a tap, so no explicit dismiss call is made here.
        fireEvent(positiveEvent, EventBus.createEventParam(EventKey.SELECTED_POSITION, which));
    }

    /**
     * Handler for when an item in the list of options is tapped.
     *
     * Stores the selected item in {@link #choice}
     *
     * @param dialog DialogInterface
     * @param which int
     */
    public final void onSingleChoiceSelected(DialogInterface dialog, int which) {
        // An explicit item list takes precedence over the array resource; the same rule is used
        // when building the list, so indexes line up with what was shown.
        if (itemList != null) {
            choice = (String)itemList.get(which);
        }
        else {
            // The index comes from the same string array the builder was given, so it is always
            // within range for that resource.
            choice = getResources().getStringArray(listId)[which];
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored as a Serializable Boolean, so restoreState must read it back with getSerializable
        // and cast, not getBoolean.
        outState.putSerializable(DialogBuilder.KEY_SINGLE_CHOICE, isSingleChoice);

        // A null list is written as well, so the key is still present on restore and clears the
        // field back to null, leaving listId to supply the items.
        outState.putSerializable(DialogBuilder.KEY_ITEM_LIST, itemList);
        outState.putInt(DialogBuilder.KEY_LIST_ID, listId);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey(DialogBuilder.KEY_SINGLE_CHOICE)) {
                // The builder writes this key with putBoolean and saved state writes it with
                // putSerializable; both read back as a Boolean here.
                isSingleChoice = (Boolean) savedInstanceState.getSerializable(DialogBuilder.KEY_SINGLE_CHOICE);
            }

            if (savedInstanceState.containsKey(DialogBuilder.KEY_ITEM_LIST)) {
                itemList = (ArrayList) savedInstanceState.getSerializable(DialogBuilder.KEY_ITEM_LIST);
            }
            if (savedInstanceState.containsKey(DialogBuilder.KEY_LIST_ID)) {
                listId = savedInstanceState.getInt(DialogBuilder.KEY_LIST_ID);
            }
        }
    }

    /**
     * Tap-to-choose mode: each tap fires the positive event with the index and closes the dialog.
     */
    @Override
    public void setUpChoiceClick(AlertDialog.Builder builder) {
        DialogInterface.OnClickListener listener = (dialog, which) -> onItemClick(dialog, which);
        if (itemList != null) {

            // The list holds Strings, so the cast to CharSequence[] succeeds because the array
            // passed in has that component type.
            CharSequence[] items = new CharSequence[itemList.size()];
            items = (CharSequence[]) itemList.toArray(items);
            builder.setItems(items, listener);
        } else {
            builder.setItems(listId, listener);
        }
    }

    /**
     * Select-then-confirm mode: taps only record the choice, and -1 starts with nothing checked.
     */
    @Override
    public void setupSingleChoiceClick(AlertDialog.Builder builder) {
        DialogInterface.OnClickListener listener = (dialog, which) -> onSingleChoiceSelected(dialog, which);
        if (itemList != null) {

            CharSequence[] items = new CharSequence[itemList.size()];
            items = (CharSequence[]) itemList.toArray(items);
            builder.setSingleChoiceItems(items, -1, listener);
        } else {
            builder.setSingleChoiceItems(listId, -1, listener);
        }
    }
}
