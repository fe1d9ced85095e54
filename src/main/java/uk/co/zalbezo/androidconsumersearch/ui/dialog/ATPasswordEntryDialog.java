/*
 * Password prompt built on the edit-text dialog. The positive button sends the entered text under
 * ENTERED_DIALOG_VALUE. If the field is empty, it fires the same positive event with an ERROR
 * message instead, so listeners of that event must check which key is present. The negative button
 * fires its event with no parameters.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;

public class ATPasswordEntryDialog extends ATEditTextDialog {

    @Override
    public Map<EventKey, Object> getPositiveEventParams() {
        return EventBus.createEventParam(EventKey.ENTERED_DIALOG_VALUE, editText.getText().toString());
    }

    @Override
    public void setupButtons(AlertDialog.Builder builder) {
        // Replaces the parent's button wiring; a button whose event is unset does nothing when
        // tapped.
        builder.setPositiveButton(posLabel, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                if (positiveEvent != null) {
                    buttonClicked = true;

                    // isNotEmpty only rejects null or "", so a password of "   " is accepted and
                    // sent.
                    if (StringUtils.isNotEmpty(editText.getText().toString())) {
                        fireEvent(positiveEvent, getPositiveEventParams());
                    }
                    else {
                        // The error travels on positiveEvent itself, not on a separate event.
                        fireEvent(positiveEvent, EventBus.createEventParam(EventKey.ERROR, "Please enter your password"));
                    }
                }
            }
        });

        builder.setNegativeButton(negLabel, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                if (negativeEvent != null) {
                    buttonClicked = true;
                    fireEvent(negativeEvent);
                }
            }
        });
    }

}
