package uk.co.zalbezo.androidconsumersearch.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;

/**
 * An alert dialog implementation displaying two buttons for user confirmation, cancellation, etc
 *
 * The button labels and respective to events that are fired are configured after creating an instance of the dialog
 *
 * @see uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
 * @see uk.co.zalbezo.androidconsumersearch.service.event.EventKey
 */
@Deprecated
public class ATPromptDialog extends ATAlertDialog {

    /**
     * The label of the positive button
     */
    protected String posLabel;

    /**
     * The event that will be fired when the positive button is tapped
     */
    protected SystemEvent positiveEvent;

    /**
     * The label of the negative button
     */
    protected String negLabel;

    /**
     * The event that will be fired when the negative button is tapped
     */
    protected SystemEvent negativeEvent;

    /**
     * Handler for when the positive button is tapped
     *
     * If {@link #positiveEvent} is set then fires it
     *
     * @param dialog DialogInterface
     * @param id int
     */
    private void onConfirmClicked(DialogInterface dialog, int id) {
        // Without a configured event the tap still closes the dialog but buttonClicked stays
        // false.
        if (positiveEvent != null) {
            buttonClicked = true;
            fireEvent(positiveEvent, getPositiveEventParams());
        }
    }

    /**
     * Handler for when the negative button is tapped
     *
     * If {@link #negativeEvent} is set then fires it
     *
     * @param dialog DialogInterface
     * @param which int
     */
    private void onNegativeButtonClick(DialogInterface dialog, int which) {
        if (negativeEvent != null) {
            buttonClicked = true;
            fireEvent(negativeEvent);
        }
    }

    /**
     * The subclasses can return parameters that will be passed in the event when the positive button is clicked
     * @return Map<EventKey, Object>
     */
    public Map<EventKey, Object> getPositiveEventParams() {
        // A fresh mutable map every call, so subclasses and listeners may add to it.
        return new HashMap<>();
    }

    /**
     * Clears the configuration after teardown; a recreated instance gets it back from saved state
     * or its arguments.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        posLabel = null;
        negLabel = null;
        positiveEvent = null;
        negativeEvent = null;
        dismissedEvent = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(DialogBuilder.KEY_POS_BUTTON_LABEL, posLabel);
        outState.putString(DialogBuilder.KEY_NEG_BUTTON_LABEL, negLabel);

        // Events are only written when set, so on restore a missing key leaves the field as it
        // was.
        if (positiveEvent != null) {
            outState.putSerializable(DialogBuilder.KEY_POS_EVENT, positiveEvent);
        }
        if (negativeEvent != null) {
            outState.putSerializable(DialogBuilder.KEY_NEG_EVENT, negativeEvent);
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey(DialogBuilder.KEY_POS_BUTTON_LABEL)) {
                posLabel = savedInstanceState.getString(DialogBuilder.KEY_POS_BUTTON_LABEL);
            }
            if (savedInstanceState.containsKey(DialogBuilder.KEY_NEG_BUTTON_LABEL)) {
                negLabel = savedInstanceState.getString(DialogBuilder.KEY_NEG_BUTTON_LABEL);
            }

            if (savedInstanceState.containsKey(DialogBuilder.KEY_POS_EVENT)) {
                positiveEvent = (SystemEvent) savedInstanceState.getSerializable(DialogBuilder.KEY_POS_EVENT);
            }

            if (savedInstanceState.containsKey(DialogBuilder.KEY_NEG_EVENT)) {
                negativeEvent = (SystemEvent) savedInstanceState.getSerializable(DialogBuilder.KEY_NEG_EVENT);
            }
        }
    }

    /**
     * Arguments are applied at once instead of being stored, so they reach the fields before the
     * dialog is built; the Bundle is not kept by the fragment.
     */
    @Override
    public void setArguments(Bundle args) {
        restoreState(args);
    }

    @Override
    public void setupButtons(AlertDialog.Builder builder) {
        // A null label gives a button with no text.
        builder.setPositiveButton(posLabel, (dialog, id) -> onConfirmClicked(dialog, id));

        builder.setNegativeButton(negLabel, (dialog, which) -> onNegativeButtonClick(dialog, which));
    }
}
