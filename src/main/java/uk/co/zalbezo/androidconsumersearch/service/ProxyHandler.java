/*
 * Receives Messages posted by LiveProxyMessenger and replays each event-to-params entry of msg.obj
 * onto the shared EventBus, so listeners run on this handler's Looper thread.
 */
package uk.co.zalbezo.androidconsumersearch.service;

import android.os.Handler;
import android.os.Message;

import java.util.Map;
import java.util.Set;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;

public class ProxyHandler extends Handler {

    public EventBus eventBus;

    public ProxyHandler(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            // Unchecked cast: msg.obj must be the event-to-params map that LiveProxyMessenger
            // builds, or this throws ClassCastException.
            Map<SystemEvent, Map<EventKey, Object>> paramsMap = (Map<SystemEvent, Map<EventKey, Object>>) msg.obj;
            Set<Map.Entry<SystemEvent, Map<EventKey, Object>>> entries = paramsMap.entrySet();
            for (Map.Entry<SystemEvent, Map<EventKey, Object>> entry : entries) {
                // Null params pass straight through to the bus.
                eventBus.activateSystemEvent(entry.getKey(), entry.getValue());
            }
        } else {
            LogFactory.e("ProxyHandler has a null object, therefore cannot pass onto UI");
        }
    }

}
