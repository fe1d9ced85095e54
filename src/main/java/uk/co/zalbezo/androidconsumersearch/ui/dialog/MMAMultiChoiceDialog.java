/*
 * Extends the multi-choice dialog so that confirming reports the selected choice together with an
 * advert id. A confirm with a non-blank choice records a delete-with-reason tracking call and
 * fires the positive event with both values. A blank choice shows a pop-up instead. The advert id
 * is written to the instance Bundle and read back from it under one key.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;

public class MMAMultiChoiceDialog extends ATMultiChoiceDialog {
    public String advertId;

    @Override
    public void setupButtons(AlertDialog.Builder builder) {
        builder.setPositiveButton(posLabel, (dialog, which) -> onConfirmClicked(dialog, which));
        builder.setNegativeButton(negLabel, (dialog, which) -> onNegativeButtonClick(dialog, which));
    }

    public final void onConfirmClicked(DialogInterface dialog, int which) {
        // With no positive event set, confirm does nothing, not even the blank-choice message.
        if (null != positiveEvent) {
            if (StringUtils.isNotBlank(choice)) {
                // The flag is set before tracking and firing, so it already reads true if either
                // later call throws.
                buttonClicked = true;
                // Tracking needs the application cast to ConsumerSearchApplication for its event
                // bus, and it runs before the positive event fires.
                LinkTracker.trackDeleteAdWithReason(((ConsumerSearchApplication) getActivity().getApplication()).getEventBus(), choice);
                fireEvent(positiveEvent, this.getPositiveEventParams());
            } else {
                AndroidUtils.displayPopUpMessage(getActivity(), "Please select a choice to delete", false);
            }
        }
    }

    public final void onNegativeButtonClick(DialogInterface dialog, int which) {
        SystemEvent negativeEvent = this.negativeEvent;
        if (null != negativeEvent) {
            buttonClicked = true;
            fireEvent(negativeEvent);
        }
    }

    @Override
    public Map<EventKey, Object> getPositiveEventParams() {
        Map<EventKey, Object> params = new HashMap<>();
        // A new map is built on each call, and advertId may be null if it was never set or
        // restored.
        params.put(EventKey.MMA_DELETE_REASON, choice);
        params.put(EventKey.MMA_ADVERT_ID, advertId);
        return params;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle state) {
        super.onSaveInstanceState(state);
        // The id is stored as Serializable but read back with getString, which works because a
        // String is both.
        state.putSerializable("keyMMAAdvertId", advertId);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // The key check leaves advertId untouched for a null Bundle or one that lacks the key.
        if (savedInstanceState != null && savedInstanceState.containsKey("keyMMAAdvertId")) {
            advertId = savedInstanceState.getString("keyMMAAdvertId");
        }
    }
}
