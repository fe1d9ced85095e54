/*
 * Confirmation prompt for deleting a saved advert. The advert id arrives in the arguments under
 * the saved-advert key and is read by restoreState. It is saved again with the instance state and
 * sent under ADVERT_ID with the positive event.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;

public class DeleteAdvertDialog extends ATPromptDialog {
    
    public String advertId;

    @Override
    public Map<EventKey, Object> getPositiveEventParams() {
        // A new map is built on each tap, so it carries advertId as it stands at that moment, null
        // included.
        Map<EventKey, Object> paramMap = new HashMap<>();
        paramMap.put(EventKey.ADVERT_ID, advertId);
        return paramMap;
    }
    
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        
        outState.putString(DialogBuilder.KEY_SAVED_ADVERT_ID, advertId);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // restore state
        if (savedInstanceState != null) {
            // The key check leaves advertId unchanged when the bundle lacks the id.
            if (savedInstanceState.containsKey(DialogBuilder.KEY_SAVED_ADVERT_ID)) {
                advertId = savedInstanceState.getString(DialogBuilder.KEY_SAVED_ADVERT_ID);
            }
        }
    }
}
