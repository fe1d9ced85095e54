/*
 * Confirmation prompt for deleting an advert identified by an MMA advert id. The id arrives in the
 * arguments, is restored by restoreState and is saved again on state save. The positive event
 * carries the id together with a delete reason.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;

public class MMADeleteDialog extends ATPromptDialog {

    public String mmaAdvertId;
    
    @Override
    public Map<EventKey, Object> getPositiveEventParams() {
        // A new map is built on each tap, so it reflects mmaAdvertId at that moment.
        Map<EventKey, Object> paramMap = new HashMap<>();
        paramMap.put(EventKey.MMA_ADVERT_ID, mmaAdvertId);
        // The delete reason is always sent as an empty string from this dialog.
        paramMap.put(EventKey.MMA_DELETE_REASON, "");
        return paramMap;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(DialogBuilder.KEY_MMA_ADVERT_ID, mmaAdvertId);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // restore state
        if (savedInstanceState != null) {
            // Without the key, mmaAdvertId keeps its previous value.
            if (savedInstanceState.containsKey(DialogBuilder.KEY_MMA_ADVERT_ID)) {
                mmaAdvertId = savedInstanceState.getString(DialogBuilder.KEY_MMA_ADVERT_ID);
            }
        }
    }
}
