/*
 * Both methods take the same event type and EventKey-keyed parameter map, so the test in
 * shouldIntercept can look at the very keys that eventIntercept later acts on.
 */
package uk.co.zalbezo.androidconsumersearch.service.event;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;

/**
 * Lets an event be checked and handled before it is delivered, with the bus passed in for
 * follow-up events.
 */
public interface EventInterceptor {
    boolean shouldIntercept(SystemEvent eventType, Map<EventKey, Object> eventParams);

    void eventIntercept(
        EventBus eventBus,
        SystemEvent eventType,
        Map<EventKey, Object> eventParams
    );
}
