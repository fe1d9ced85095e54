package uk.co.zalbezo.androidconsumersearch.service;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;

/**
 * Sends system events through a message so they reach the event bus on the handler's thread.
 */
public interface ProxyMessenger {

    /**
     * Sends a message which has no further parameters for the event
     *
     * @param event to be sent across to the interested system event listener system
     */
    public void sendMessage(SystemEvent event);

    /**
     * Sends a message which has more details added into the message
     *
     * @param params optional map of key, value that the listener should be able to resolve
     * @param event  to be sent across to the interested system event listener system
     */
    public void sendMessage(Map<EventKey, Object> params, SystemEvent event);
}
