/*
 * Prompt dialog whose positive button sends a web address. The address arrives in the arguments
 * under the external-URL key, set by the builder's withExternalURL. It is read back by
 * restoreState and written again on save, so it survives recreation.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;

public class ATOpenWebPageDialog extends ATPromptDialog {

    public String url;

    @Override
    public Map<EventKey, Object> getPositiveEventParams() {
        // Overrides the parent's empty map, so the inherited positive-button handler fires the
        // event with the URL attached.
        return EventBus.createEventParam(EventKey.URL, url);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(DialogBuilder.KEY_EXTERNAL_URL, url);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // restore state
        if (savedInstanceState != null) {
            // The key check keeps the current value when a bundle carries no URL.
            if (savedInstanceState.containsKey(DialogBuilder.KEY_EXTERNAL_URL)) {
                url = savedInstanceState.getString(DialogBuilder.KEY_EXTERNAL_URL);
            }
        }
    }
}
