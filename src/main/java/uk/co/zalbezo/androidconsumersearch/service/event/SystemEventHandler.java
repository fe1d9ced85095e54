package uk.co.zalbezo.androidconsumersearch.service.event;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;

/**
 * Receives SystemEvents together with an optional parameter map, which may be null when an event
 * has no parameters.
 */
public interface SystemEventHandler {
    /**
     * Returning true here will allow the listener to be used multiple times.
     * @return false by default
     */
    default boolean allowMultipleListeners() {
        // Unless this is overridden, the handler counts as single-use.
        return false;
    }

    /**
     * A standard notification mechanism for a SystemEvent
     *
     * @param event       - The SystemEvent
     * @param eventParams - The key-value pairs associated with the SystemEvent that
     * may be used by the SystemEventHandler implementations listening for that event
     */
    void onEvent(SystemEvent event, Map<EventKey, Object> eventParams);
}
