/*
 * A prompt dialog whose positive action carries the event to raise after sign-in together with its
 * registration context. restoreState reloads both fields from a saved bundle on top of the
 * parent's restored state.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationContext;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;

public class SignInPromptDialog extends ATPromptDialog {

    public SystemEvent      targetEvent;
    public RegistrationContext registrationContext;


    @Override
    public Map<EventKey, Object> getPositiveEventParams() {

        // Include the event to be activated after authentication.
        Map<EventKey, Object> eventParams = new HashMap<EventKey, Object>();
        // Both entries are added even when null, since HashMap accepts null values; the receiver
        // gets whatever the fields hold at click time.
        eventParams.put(EventKey.REGISTRATION_CONTEXT, registrationContext);
        eventParams.put(EventKey.SYSTEM_EVENT, targetEvent);

        return eventParams;
    }

    @Override
    public void restoreState(Bundle state) {

        super.restoreState(state);

        if (state != null) {
            // A missing key leaves that field's current value untouched.
            if (state.containsKey("keyTargetEvent")) {
                targetEvent = (SystemEvent) state.getSerializable("keyTargetEvent");
            }

            if (state.containsKey("keyRegistrationJourney")) {
                registrationContext = (RegistrationContext) state.getSerializable("keyRegistrationJourney");
            }
        }
    }
}
