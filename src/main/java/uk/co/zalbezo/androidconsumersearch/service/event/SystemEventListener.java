/*
 * A SystemEventHandler that also names which SystemEvent values it should receive.
 */
package uk.co.zalbezo.androidconsumersearch.service.event;

import java.util.Collection;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;

public interface SystemEventListener extends SystemEventHandler {
    /**
     * The events whose notifications this listener takes through onEvent.
     */
    Collection<SystemEvent> getEventsToListenFor();
}
